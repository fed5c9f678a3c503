/*
 * Gives typed access to the pay_dialog_dub_recharge layout. The inflate and bind factories hand
 * the layout id to ViewDataBinding, which builds the concrete binding. That binding passes the
 * five id-bearing views into the constructor, which keeps them as final fields. The two-argument
 * inflate and the one-argument bind use DataBindingUtil's default component; the other overloads
 * take a component explicitly.
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

/**
 * Views with ids in pay_dialog_dub_recharge: buy, description, list, rule and title.
 */
public abstract class PayDialogDubRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView title;

  /**
   * The views come in the order of the fields, which matches indexes 1 to 5 of the array the
   * subclass reads; buy, rule and title are all TextViews, so swapping two of them would wire the
   * wrong views without any error.
   */
  protected PayDialogDubRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buy,
      TextView description,
      RecyclerView list,
      TextView rule,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buy = buy;
    this.description = description;
    this.list = list;
    this.rule = rule;
    this.title = title;
  }

  @NonNull
  public static PayDialogDubRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogDubRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached; the caller adds or
    // shows binding.getRoot() itself.
    return ViewDataBinding.<PayDialogDubRechargeBinding>inflateInternal(inflater, R.layout.pay_dialog_dub_recharge, null, false, component);
  }

  @NonNull
  public static PayDialogDubRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogDubRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogDubRechargeBinding>inflateInternal(inflater, R.layout.pay_dialog_dub_recharge, root, attachToRoot, component);
  }

  public static PayDialogDubRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogDubRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding through the layout id, so the cast holds only for a view
    // that is this layout's root.
    return (PayDialogDubRechargeBinding)bind(component, view, R.layout.pay_dialog_dub_recharge);
  }
}
