/*
 * Exposes the eight views of R.layout.pay_school_dialog_diamond_buy, including a RecyclerView, a
 * Button and several TextViews, as typed fields. All inflate and bind overloads reach
 * ViewDataBinding with that layout id, and the overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() first.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.pay.R;

/**
 * Abstract; the factories return a subclass that assigns every view field once, in the
 * constructor.
 */
public abstract class PaySchoolDialogDiamondBuyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final Button pay;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView remainDiamond;

  @NonNull
  public final TextView ruleDescription;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvOpenVipDesc;

  /**
   * Five of the arguments are TextViews, so the caller must keep this exact order or the fields
   * point at the wrong views without any compile error.
   */
  protected PaySchoolDialogDiamondBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, LinearLayout llOpenVip, Button pay, TextView price,
      TextView remainDiamond, TextView ruleDescription, TextView tvOpenVip, TextView tvOpenVipDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llOpenVip = llOpenVip;
    this.pay = pay;
    this.price = price;
    this.remainDiamond = remainDiamond;
    this.ruleDescription = ruleDescription;
    this.tvOpenVip = tvOpenVip;
    this.tvOpenVipDesc = tvOpenVipDesc;
  }

  /**
   * Inflates with the default component, a null parent and attachToRoot false, so the result is
   * unattached.
   */
  @NonNull
  public static PaySchoolDialogDiamondBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaySchoolDialogDiamondBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater cannot resolve the root's layout params, so they fall
    // back to defaults.
    return ViewDataBinding.<PaySchoolDialogDiamondBuyBinding>inflateInternal(inflater, R.layout.pay_school_dialog_diamond_buy, null, false, component);
  }

  @NonNull
  public static PaySchoolDialogDiamondBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For use inside a dialog or container: root supplies the layout params, and attachToRoot true
    // also adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaySchoolDialogDiamondBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaySchoolDialogDiamondBuyBinding>inflateInternal(inflater, R.layout.pay_school_dialog_diamond_buy, root, attachToRoot, component);
  }

  public static PaySchoolDialogDiamondBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaySchoolDialogDiamondBuyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library result; the view must come from pay_school_dialog_diamond_buy, since that
    // layout id selects the binding class.
    return (PaySchoolDialogDiamondBuyBinding)bind(component, view, R.layout.pay_school_dialog_diamond_buy);
  }
}
