/*
 * Declares typed handles for the views of the diamond pay dialog layout, plus the factory methods
 * that create them. Each inflate overload ends in inflateInternal with that layout, and each bind
 * overload ends in the base bind with the same layout id. Either way, callers get the generated
 * subclass typed as this class. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

public abstract class PaySchoolDialogDiamondPayBinding extends ViewDataBinding {
  /**
   * The constructor assigns each field once, from views the subclass has already located, and they
   * are annotated non-null for the binding's life.
   */
  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final Button pay;

  @NonNull
  public final TextView priceDiamond;

  @NonNull
  public final TextView remainDiamond;

  @NonNull
  public final TextView ruleDescription;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvOpenVipDesc;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, where it sizes the table of observed fields;
   * the generated subclass passes 0.
   */
  protected PaySchoolDialogDiamondPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOpenVip, Button pay, TextView priceDiamond, TextView remainDiamond,
      TextView ruleDescription, TextView tvOpenVip, TextView tvOpenVipDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOpenVip = llOpenVip;
    this.pay = pay;
    this.priceDiamond = priceDiamond;
    this.remainDiamond = remainDiamond;
    this.ruleDescription = ruleDescription;
    this.tvOpenVip = tvOpenVip;
    this.tvOpenVipDesc = tvOpenVipDesc;
  }

  @NonNull
  public static PaySchoolDialogDiamondPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaySchoolDialogDiamondPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaySchoolDialogDiamondPayBinding>inflateInternal(inflater, R.layout.pay_school_dialog_diamond_pay, root, attachToRoot, component);
  }

  @NonNull
  public static PaySchoolDialogDiamondPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller must add the returned root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaySchoolDialogDiamondPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaySchoolDialogDiamondPayBinding>inflateInternal(inflater, R.layout.pay_school_dialog_diamond_pay, null, false, component);
  }

  @NonNull
  public static PaySchoolDialogDiamondPayBinding bind(@NonNull View view) {
    // Expects a view inflated from this same layout, and casts the looked-up binding to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaySchoolDialogDiamondPayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaySchoolDialogDiamondPayBinding)bind(component, view, R.layout.pay_school_dialog_diamond_pay);
  }
}
