/*
 * Provides typed access to four TextViews of the vip_dialog_alipay_sign layout (cancelTv, confirm,
 * tvContent and tvTitle), plus static factories that inflate the layout or bind an existing tree
 * from it. Every factory ends in a ViewDataBinding call carrying R.layout.vip_dialog_alipay_sign.
 * The concrete binding that call yields passes the views to the protected constructor.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

public abstract class VipDialogAlipaySignBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * All four view parameters are TextViews, so keeping their order in step with the alphabetical
   * fields is the only thing that puts each view on the right field.
   */
  protected VipDialogAlipaySignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTv, TextView confirm, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.confirm = confirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipDialogAlipaySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipDialogAlipaySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipDialogAlipaySignBinding>inflateInternal(inflater, R.layout.vip_dialog_alipay_sign, root, attachToRoot, component);
  }

  @NonNull
  public static VipDialogAlipaySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipDialogAlipaySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached to any container.
    return ViewDataBinding.<VipDialogAlipaySignBinding>inflateInternal(inflater, R.layout.vip_dialog_alipay_sign, null, false, component);
  }

  @NonNull
  public static VipDialogAlipaySignBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from vip_dialog_alipay_sign.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipDialogAlipaySignBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general result to this layout's binding type.
    return (VipDialogAlipaySignBinding)bind(component, view, R.layout.vip_dialog_alipay_sign);
  }
}
