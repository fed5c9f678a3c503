/*
 * Binding base type for the VIP agreement dialog layout. It holds the layout's three TextViews as
 * final fields and provides static factories to create it. The inflate overloads without a
 * component fill in DataBindingUtil's default component and pass
 * R.layout.pay_dialog_normal_vip_agreement to ViewDataBinding.inflateInternal. bind goes through
 * the module's mapper, which checks the view's tag before it builds
 * PayDialogNormalVipAgreementBindingImpl.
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
 * Views with ids in pay_dialog_normal_vip_agreement: the agreement text and the agree/disagree buttons.
 */
public abstract class PayDialogNormalVipAgreementBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  /**
   * TextView parameters come in alphabetical order of their ids, which is also the order of the
   * Impl's bindings slots 1 to 3. _localFieldCount is the number of observed fields, and the Impl
   * passes 0.
   */
  protected PayDialogNormalVipAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree,
      TextView tvContent,
      TextView tvDisagree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
  }

  @NonNull
  public static PayDialogNormalVipAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogNormalVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the result is a detached view tree.
    return ViewDataBinding.<PayDialogNormalVipAgreementBinding>inflateInternal(inflater, R.layout.pay_dialog_normal_vip_agreement, null, false, component);
  }

  @NonNull
  public static PayDialogNormalVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogNormalVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogNormalVipAgreementBinding>inflateInternal(inflater, R.layout.pay_dialog_normal_vip_agreement, root, attachToRoot, component);
  }

  /**
   * The view must be inflated from pay_dialog_normal_vip_agreement with its tag intact; a view
   * with a missing or different tag throws in the mapper.
   */
  public static PayDialogNormalVipAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogNormalVipAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // For this layout id the mapper returns a PayDialogNormalVipAgreementBindingImpl, which this
    // cast narrows to the base type.
    return (PayDialogNormalVipAgreementBinding)bind(component, view, R.layout.pay_dialog_normal_vip_agreement);
  }
}
