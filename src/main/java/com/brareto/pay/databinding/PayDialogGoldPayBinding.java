/*
 * Gives typed access to the pay_dialog_gold_pay layout, which exposes nothing beyond its root. The
 * inflate and bind factories pass the layout id to ViewDataBinding to build the concrete binding,
 * using DataBindingUtil's default component unless one is given.
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

/**
 * pay_dialog_gold_pay has no views with ids.
 */
public abstract class PayDialogGoldPayBinding extends ViewDataBinding {
  protected PayDialogGoldPayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PayDialogGoldPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogGoldPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root element's layout params are not applied until the
    // caller attaches getRoot() to a container.
    return ViewDataBinding.<PayDialogGoldPayBinding>inflateInternal(inflater, R.layout.pay_dialog_gold_pay, null, false, component);
  }

  @NonNull
  public static PayDialogGoldPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogGoldPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root at once; either way getRoot() is the
    // layout's own root view.
    return ViewDataBinding.<PayDialogGoldPayBinding>inflateInternal(inflater, R.layout.pay_dialog_gold_pay, root, attachToRoot, component);
  }

  public static PayDialogGoldPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogGoldPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from pay_dialog_gold_pay, since the cast relies on the
    // binding the layout id resolves to.
    return (PayDialogGoldPayBinding)bind(component, view, R.layout.pay_dialog_gold_pay);
  }
}
