/*
 * Exposes the views of the gold-coin payment screen as typed, non-null fields and creates these
 * bindings by inflating or binding the layout R.layout.pay_fragment_gold_coin_pay. Every static
 * inflate and bind method ends in a ViewDataBinding call that carries that layout id. The concrete
 * subclass then finds the views and passes them to the protected constructor. Overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the overloads
 * that take one, so both kinds of call reach the same library method.
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.pay.R;

/**
 * Abstract, so callers see only the view fields; instances come from the static factories, which
 * return a subclass that sets every field once, in the constructor.
 */
public abstract class PayFragmentGoldCoinPayBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOpenVipTip;

  @NonNull
  public final ImageView ivPayByAli;

  @NonNull
  public final ImageView ivPayByWechat;

  @NonNull
  public final LinearLayout llBuyGoldCoin;

  @NonNull
  public final LinearLayout llGoldCoinPay;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llRecharge;

  @NonNull
  public final LinearLayout llTransparentView;

  @NonNull
  public final RelativeLayout rlToVip;

  @NonNull
  public final RecyclerView rvGoldRecharge;

  @NonNull
  public final TextView tvBuyGoldCoin;

  @NonNull
  public final TextView tvCurGoldCoin;

  @NonNull
  public final TextView tvCurGoldCoin2;

  @NonNull
  public final TextView tvGoldCoinAbout;

  @NonNull
  public final TextView tvNeedGoldCoin2;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvPayGoldCoin;

  @NonNull
  public final TextView tvPlayAd;

  @NonNull
  public final TextView tvPlayAd2;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvProducePrice;

  @NonNull
  public final TextView tvProduceTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCoin;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Receives views already located in the inflated tree, and the argument order must match the
   * order the subclass passes them in. Many arguments share a type, so a swapped pair of TextViews
   * would still compile but would point the fields at the wrong views.
   */
  protected PayFragmentGoldCoinPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgree, ImageView ivBack, ImageView ivOpenVipTip, ImageView ivPayByAli,
      ImageView ivPayByWechat, LinearLayout llBuyGoldCoin, LinearLayout llGoldCoinPay,
      LinearLayout llPay, LinearLayout llRecharge, LinearLayout llTransparentView,
      RelativeLayout rlToVip, RecyclerView rvGoldRecharge, TextView tvBuyGoldCoin,
      TextView tvCurGoldCoin, TextView tvCurGoldCoin2, TextView tvGoldCoinAbout,
      TextView tvNeedGoldCoin2, TextView tvOpenVip, TextView tvPayGoldCoin, TextView tvPlayAd,
      TextView tvPlayAd2, TextView tvPrivacy, TextView tvProducePrice, TextView tvProduceTitle,
      TextView tvTitle, TextView tvTitleCoin, TextView tvUserAgreement) {
    // The base class records the component, the root view and the number of observable fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgree = cbAgree;
    this.ivBack = ivBack;
    this.ivOpenVipTip = ivOpenVipTip;
    this.ivPayByAli = ivPayByAli;
    this.ivPayByWechat = ivPayByWechat;
    this.llBuyGoldCoin = llBuyGoldCoin;
    this.llGoldCoinPay = llGoldCoinPay;
    this.llPay = llPay;
    this.llRecharge = llRecharge;
    this.llTransparentView = llTransparentView;
    this.rlToVip = rlToVip;
    this.rvGoldRecharge = rvGoldRecharge;
    this.tvBuyGoldCoin = tvBuyGoldCoin;
    this.tvCurGoldCoin = tvCurGoldCoin;
    this.tvCurGoldCoin2 = tvCurGoldCoin2;
    this.tvGoldCoinAbout = tvGoldCoinAbout;
    this.tvNeedGoldCoin2 = tvNeedGoldCoin2;
    this.tvOpenVip = tvOpenVip;
    this.tvPayGoldCoin = tvPayGoldCoin;
    this.tvPlayAd = tvPlayAd;
    this.tvPlayAd2 = tvPlayAd2;
    this.tvPrivacy = tvPrivacy;
    this.tvProducePrice = tvProducePrice;
    this.tvProduceTitle = tvProduceTitle;
    this.tvTitle = tvTitle;
    this.tvTitleCoin = tvTitleCoin;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Inflates a standalone tree: it fetches the default component, and the overload it calls then
   * inflates with a null parent and attachToRoot false.
   */
  @NonNull
  public static PayFragmentGoldCoinPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayFragmentGoldCoinPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater returns the tree unattached and cannot resolve the root's
    // layout params against a container.
    return ViewDataBinding.<PayFragmentGoldCoinPayBinding>inflateInternal(inflater, R.layout.pay_fragment_gold_coin_pay, null, false, component);
  }

  /**
   * Suited to a fragment or adapter, where the root's layout params are resolved against root;
   * passing attachToRoot true also adds the tree to root.
   */
  @NonNull
  public static PayFragmentGoldCoinPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayFragmentGoldCoinPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayFragmentGoldCoinPayBinding>inflateInternal(inflater, R.layout.pay_fragment_gold_coin_pay, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated from pay_fragment_gold_coin_pay, using the default
   * component.
   */
  public static PayFragmentGoldCoinPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayFragmentGoldCoinPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The library method returns a plain ViewDataBinding, so the cast narrows it; the layout id
    // tells the library which binding class to build for this view.
    return (PayFragmentGoldCoinPayBinding)bind(component, view, R.layout.pay_fragment_gold_coin_pay);
  }
}
