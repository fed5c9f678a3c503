/*
 * Exposes the nine views of the gold-coin recharge layout R.layout.pay_fragment_gold_coin_recharge
 * as typed fields and creates the binding. All inflate and bind overloads reach a ViewDataBinding
 * call with that layout id, and the overloads without a component first fetch the default one.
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
 * Instances come only from the static factories, which return a subclass that fills these fields
 * in the constructor.
 */
public abstract class PayFragmentGoldCoinRechargeBinding extends ViewDataBinding {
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
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * The argument order must match the subclass's call; six of the arguments are TextViews or
   * ImageViews, so a swap would compile but bind the wrong views.
   */
  protected PayFragmentGoldCoinRechargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbAgree, ImageView ivBack, ImageView ivPayByAli,
      ImageView ivPayByWechat, TextView tvPrivacy, TextView tvProducePrice, TextView tvProduceTitle,
      TextView tvTitle, TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgree = cbAgree;
    this.ivBack = ivBack;
    this.ivPayByAli = ivPayByAli;
    this.ivPayByWechat = ivPayByWechat;
    this.tvPrivacy = tvPrivacy;
    this.tvProducePrice = tvProducePrice;
    this.tvProduceTitle = tvProduceTitle;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Inflates with a null parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static PayFragmentGoldCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayFragmentGoldCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater returns the tree unattached and cannot resolve the root's
    // layout params.
    return ViewDataBinding.<PayFragmentGoldCoinRechargeBinding>inflateInternal(inflater, R.layout.pay_fragment_gold_coin_recharge, null, false, component);
  }

  /**
   * Pass the container as root so the layout params resolve; attachToRoot true also adds the tree
   * to it.
   */
  @NonNull
  public static PayFragmentGoldCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayFragmentGoldCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayFragmentGoldCoinRechargeBinding>inflateInternal(inflater, R.layout.pay_fragment_gold_coin_recharge, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from pay_fragment_gold_coin_recharge.
   */
  public static PayFragmentGoldCoinRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayFragmentGoldCoinRechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library result; the layout id selects which binding class the library builds for
    // the view.
    return (PayFragmentGoldCoinRechargeBinding)bind(component, view, R.layout.pay_fragment_gold_coin_recharge);
  }
}
