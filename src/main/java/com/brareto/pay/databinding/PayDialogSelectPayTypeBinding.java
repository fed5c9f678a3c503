/*
 * Gives typed access to the pay_dialog_select_pay_type layout. The concrete binding passes its
 * eight id-bearing views into the constructor, which keeps them as final, non-null fields: the
 * agreement CheckBox, the back and two pay ImageViews, and the privacy, price, title and
 * user-agreement TextViews. The inflate and bind factories give ViewDataBinding the layout id and
 * use DataBindingUtil's default component unless one is passed.
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

/**
 * Views with ids in pay_dialog_select_pay_type: the product, the two pay buttons and the agreement box.
 */
public abstract class PayDialogSelectPayTypeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPayByAli;

  @NonNull
  public final ImageView ivPayByWechat;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvProducePrice;

  @NonNull
  public final TextView tvProduceTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * The views arrive in field order, matching indexes 1 to 8 of the array the subclass reads; the
   * four TextViews share a type, so swapping two of those arguments would silently wire the wrong
   * views.
   */
  protected PayDialogSelectPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgree,
      ImageView ivBack,
      ImageView ivPayByAli,
      ImageView ivPayByWechat,
      TextView tvPrivacy,
      TextView tvProducePrice,
      TextView tvProduceTitle,
      TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgree = cbAgree;
    this.ivBack = ivBack;
    this.ivPayByAli = ivPayByAli;
    this.ivPayByWechat = ivPayByWechat;
    this.tvPrivacy = tvPrivacy;
    this.tvProducePrice = tvProducePrice;
    this.tvProduceTitle = tvProduceTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @NonNull
  public static PayDialogSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated unattached; the caller shows or adds binding.getRoot().
    return ViewDataBinding.<PayDialogSelectPayTypeBinding>inflateInternal(inflater, R.layout.pay_dialog_select_pay_type, null, false, component);
  }

  @NonNull
  public static PayDialogSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayDialogSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogSelectPayTypeBinding>inflateInternal(inflater, R.layout.pay_dialog_select_pay_type, root, attachToRoot, component);
  }

  public static PayDialogSelectPayTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogSelectPayTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id, so the view must be this layout's root for the
    // cast to hold.
    return (PayDialogSelectPayTypeBinding)bind(component, view, R.layout.pay_dialog_select_pay_type);
  }
}
