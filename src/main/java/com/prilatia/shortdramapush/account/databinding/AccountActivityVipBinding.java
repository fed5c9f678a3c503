/*
 * Binding for account_activity_vip that exposes its 25 id-bearing views and one bindable
 * VipViewModel kept in mVm. setVm is abstract, so a subclass decides how setting the model marks
 * bindings dirty and triggers a rebind. getVm only returns the stored field. Each inflate overload
 * resolves to ViewDataBinding.inflateInternal with this layout id, and bind resolves to
 * ViewDataBinding.bind, so callers get the concrete subclass the library maps to the layout.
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
 * Holds the views of account_activity_vip and its VipViewModel variable.
 */
public abstract class AccountActivityVipBinding extends ViewDataBinding {
  /**
   * Typed as a plain ImageView, so it has no checked state of its own.
   */
  @NonNull
  public final android.widget.ImageView cbSub;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBg;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivPayTypeAli;

  @NonNull
  public final android.widget.ImageView ivPayTypeWx;

  @NonNull
  public final android.widget.ImageView ivVipPageBg;

  @NonNull
  public final android.widget.ImageView ivVipRightsTable;

  @NonNull
  public final com.noober.background.view.BLLinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llPay;

  @NonNull
  public final android.widget.LinearLayout llPayMenu;

  @NonNull
  public final android.widget.LinearLayout llPayType;

  @NonNull
  public final android.widget.LinearLayout llPayTypeAli;

  @NonNull
  public final android.widget.LinearLayout llPayTypeWx;

  @NonNull
  public final android.widget.LinearLayout llSub;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVip;

  @NonNull
  public final android.widget.TextView tvAlipay;

  @NonNull
  public final android.widget.TextView tvAutoSubTip;

  @NonNull
  public final com.noober.background.view.BLTextView tvPay;

  @NonNull
  public final android.widget.TextView tvSubManager;

  @NonNull
  public final android.widget.TextView tvSubTip;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvVipTips;

  @NonNull
  public final android.widget.TextView tvWxpay;

  @NonNull
  public final android.view.View vStatusBarSpace;

  /**
   * A media3 PlayerView. This class only holds the reference; it neither attaches a player nor
   * releases one.
   */
  @NonNull
  public final androidx.media3.ui.PlayerView vvTopVideoBg;

  @Bindable
  protected com.prilatia.shortdramapush.account.vm.VipViewModel mVm;

  /**
   * The 25 view arguments come in the same alphabetical order as the fields. A subclass must keep
   * that order, because many arguments share a type and a swapped pair would still compile.
   */
  protected AccountActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView cbSub
      , androidx.constraintlayout.widget.ConstraintLayout clBg
      , android.widget.ImageView ivClose
      , android.widget.ImageView ivPayTypeAli
      , android.widget.ImageView ivPayTypeWx
      , android.widget.ImageView ivVipPageBg
      , android.widget.ImageView ivVipRightsTable
      , com.noober.background.view.BLLinearLayout llContent
      , android.widget.LinearLayout llPay
      , android.widget.LinearLayout llPayMenu
      , android.widget.LinearLayout llPayType
      , android.widget.LinearLayout llPayTypeAli
      , android.widget.LinearLayout llPayTypeWx
      , android.widget.LinearLayout llSub
      , androidx.recyclerview.widget.RecyclerView rvVip
      , android.widget.TextView tvAlipay
      , android.widget.TextView tvAutoSubTip
      , com.noober.background.view.BLTextView tvPay
      , android.widget.TextView tvSubManager
      , android.widget.TextView tvSubTip
      , android.widget.TextView tvTitle
      , android.widget.TextView tvVipTips
      , android.widget.TextView tvWxpay
      , android.view.View vStatusBarSpace
      , androidx.media3.ui.PlayerView vvTopVideoBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSub = cbSub;
    this.clBg = clBg;
    this.ivClose = ivClose;
    this.ivPayTypeAli = ivPayTypeAli;
    this.ivPayTypeWx = ivPayTypeWx;
    this.ivVipPageBg = ivVipPageBg;
    this.ivVipRightsTable = ivVipRightsTable;
    this.llContent = llContent;
    this.llPay = llPay;
    this.llPayMenu = llPayMenu;
    this.llPayType = llPayType;
    this.llPayTypeAli = llPayTypeAli;
    this.llPayTypeWx = llPayTypeWx;
    this.llSub = llSub;
    this.rvVip = rvVip;
    this.tvAlipay = tvAlipay;
    this.tvAutoSubTip = tvAutoSubTip;
    this.tvPay = tvPay;
    this.tvSubManager = tvSubManager;
    this.tvSubTip = tvSubTip;
    this.tvTitle = tvTitle;
    this.tvVipTips = tvVipTips;
    this.tvWxpay = tvWxpay;
    this.vStatusBarSpace = vStatusBarSpace;
    this.vvTopVideoBg = vvTopVideoBg;
  }

  /**
   * Implemented by a subclass. Writing mVm directly would skip whatever dirty marking and rebind
   * that implementation performs.
   */
  public abstract void setVm(@Nullable com.prilatia.shortdramapush.account.vm.VipViewModel vm);

  @Nullable
  public com.prilatia.shortdramapush.account.vm.VipViewModel getVm() {
    return mVm;
  }

  /**
   * This overload fills in DataBindingUtil's default component and defers to the deprecated
   * four-argument overload below.
   */
  @NonNull
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout id to inflateInternal together with root and attachToRoot, and hands the
    // component through untyped.
    return ViewDataBinding.<AccountActivityVipBinding>inflateInternal(inflater, R.layout.account_activity_vip, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form, equal to inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccountActivityVipBinding>inflateInternal(inflater, R.layout.account_activity_vip, null, false, component);
  }

  public static AccountActivityVipBinding bind(@NonNull View view) {
    // Binds an already inflated view from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view came from account_activity_vip, because the result is the
    // binding the library maps to that layout id.
    return (AccountActivityVipBinding)bind(component, view, R.layout.account_activity_vip);
  }
}
