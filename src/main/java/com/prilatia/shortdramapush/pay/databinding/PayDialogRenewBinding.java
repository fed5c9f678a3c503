/*
 * Binding base type for the renewal dialog layout, exposing its title, notice text, cancel and
 * confirm TextViews as final fields. The inflate overloads without a component use
 * DataBindingUtil's default component and inflate R.layout.pay_dialog_renew through
 * ViewDataBinding.inflateInternal. bind sends an existing view through the module's mapper, whose
 * tag check must pass before PayDialogRenewBindingImpl is built.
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
 * Views with ids in pay_dialog_renew: title, renewal notice, cancel and confirm.
 */
public abstract class PayDialogRenewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four TextViews come in alphabetical id order (cancel, confirm, content, title), matching
   * bindings slots 1 to 4 in PayDialogRenewBindingImpl.
   */
  protected PayDialogRenewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvConfirm,
      TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayDialogRenewBinding>inflateInternal(inflater, R.layout.pay_dialog_renew, null, false, component);
  }

  @NonNull
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new tree is attached to root; the binding still wraps the
    // layout root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogRenewBinding>inflateInternal(inflater, R.layout.pay_dialog_renew, root, attachToRoot, component);
  }

  /**
   * The view needs the pay_dialog_renew layout tag; a view with a missing or different tag makes
   * the mapper throw.
   */
  public static PayDialogRenewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogRenewBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper's result for pay_dialog_renew is PayDialogRenewBindingImpl, which this cast
    // narrows to the base type.
    return (PayDialogRenewBinding)bind(component, view, R.layout.pay_dialog_renew);
  }
}
