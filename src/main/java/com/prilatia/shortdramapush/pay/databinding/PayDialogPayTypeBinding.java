/*
 * Binding base type for the pay type dialog layout, holding its title TextView and the two payment
 * choice TextViews as final fields. The inflate overloads without a component fill in
 * DataBindingUtil's default component and inflate R.layout.pay_dialog_pay_type through
 * ViewDataBinding.inflateInternal. bind hands an inflated view to the module's mapper, which
 * checks its tag before it builds PayDialogPayTypeBindingImpl.
 */
package com.prilatia.shortdramapush.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.pay.R;

/**
 * Views with ids in pay_dialog_pay_type: the product title and the two pay choices.
 */
public abstract class PayDialogPayTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechat;

  /**
   * Parameters follow alphabetical id order (alipay, title, wechat); PayDialogPayTypeBindingImpl
   * passes bindings slots 1, 2 and 3 in that same order.
   */
  protected PayDialogPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAlipay,
      TextView tvTitle,
      TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAlipay = tvAlipay;
    this.tvTitle = tvTitle;
    this.tvWechat = tvWechat;
  }

  @NonNull
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayDialogPayTypeBinding>inflateInternal(inflater, R.layout.pay_dialog_pay_type, null, false, component);
  }

  @NonNull
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the tree is added to root before the binding is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogPayTypeBinding>inflateInternal(inflater, R.layout.pay_dialog_pay_type, root, attachToRoot, component);
  }

  /**
   * Works only on a view inflated from pay_dialog_pay_type with its layout tag still set;
   * otherwise the mapper throws.
   */
  public static PayDialogPayTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogPayTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper builds PayDialogPayTypeBindingImpl for this layout id, and this cast narrows it
    // to the base type.
    return (PayDialogPayTypeBinding)bind(component, view, R.layout.pay_dialog_pay_type);
  }
}
