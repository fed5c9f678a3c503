/*
 * Binding for account_item_integral that exposes the four id-bearing TextViews of one goods row.
 * It holds two bindable variables: the row's NewProductListBean in mItem and an IntegralViewModel
 * in mVm. Both setters are abstract, so marking dirty bits and scheduling the rebind are left to
 * the subclass, while the getters just return the fields. The inflate and bind overloads resolve
 * to ViewDataBinding helpers with this layout id.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.account.R;

/**
 * Holds the views of account_item_integral, one points goods, and its item and vm variables.
 */
public abstract class AccountItemIntegralBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvIntegralName;

  @NonNull
  public final android.widget.TextView tvIntegralNum;

  @NonNull
  public final android.widget.TextView tvPrice;

  @NonNull
  public final android.widget.TextView tvPriceUnit;

  /**
   * Null until setItem runs. In the concrete subclass, a null item gives an unselected row with
   * the price text "0.0".
   */
  @Bindable
  protected com.prilatia.shortdramapush.providers.pay.NewProductListBean mItem;

  @Bindable
  protected com.prilatia.shortdramapush.account.vm.IntegralViewModel mVm;

  protected AccountItemIntegralBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView tvIntegralName
      , android.widget.TextView tvIntegralNum
      , android.widget.TextView tvPrice
      , android.widget.TextView tvPriceUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIntegralName = tvIntegralName;
    this.tvIntegralNum = tvIntegralNum;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
  }

  /**
   * Set both item and vm. The subclass computes the selected state from the item together with the
   * model's current goods.
   */
  public abstract void setItem(@Nullable com.prilatia.shortdramapush.providers.pay.NewProductListBean item);

  @Nullable
  public com.prilatia.shortdramapush.providers.pay.NewProductListBean getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable com.prilatia.shortdramapush.account.vm.IntegralViewModel vm);

  @Nullable
  public com.prilatia.shortdramapush.account.vm.IntegralViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // As with the other overloads, the view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountItemIntegralBinding>inflateInternal(inflater, R.layout.account_item_integral, root, attachToRoot, component);
  }

  @NonNull
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccountItemIntegralBinding>inflateInternal(inflater, R.layout.account_item_integral, null, false, component);
  }

  public static AccountItemIntegralBinding bind(@NonNull View view) {
    // Wraps a row view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountItemIntegralBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountItemIntegralBinding)bind(component, view, R.layout.account_item_integral);
  }
}
