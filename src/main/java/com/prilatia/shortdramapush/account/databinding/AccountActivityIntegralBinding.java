/*
 * Holds typed references to the views of the points screen layout and to its view model variable,
 * and offers static entry points that either inflate that layout or attach to a view already
 * inflated from it. Each inflate or bind overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin, which asks ViewDataBinding to build
 * the concrete binding for account_activity_integral. A subclass supplies setVm, and getVm only
 * reads the field that setVm fills.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;
import com.prilatia.shortdramapush.account.R;
import com.prilatia.shortdramapush.account.vm.IntegralViewModel;

/**
 * Abstract so that the view model setter and the rebinding logic live in a subclass, while callers
 * keep working through this type.
 */
public abstract class AccountActivityIntegralBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout blUserIntegralCard;

  @NonNull
  public final BLButton btnPay;

  @NonNull
  public final ImageView ivIntegralImg1;

  @NonNull
  public final ImageView ivIntegralImg2;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvIntegralGoods;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIntegralHistory;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserIntegral;

  @NonNull
  public final TextView tvUserIntegralSub;

  @NonNull
  public final TextView tvUserIntegralSubTime;

  @NonNull
  public final TextView tvUserIntegralSubTimeTitle;

  @NonNull
  public final TextView tvUserIntegralSubTitle;

  @NonNull
  public final TextView tvUserIntegralTitle;

  /**
   * Read by getVm and written by the subclass's setVm; it stays null until a view model is set,
   * and becomes null again after setVm(null).
   */
  @Bindable
  protected IntegralViewModel mVm;

  /**
   * Each view argument is stored as given, in the order the subclass passes them; the local field
   * count tells the base class how many observable sources the subclass may register.
   */
  protected AccountActivityIntegralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLConstraintLayout blUserIntegralCard, BLButton btnPay, ImageView ivIntegralImg1,
      ImageView ivIntegralImg2, LinearLayout llRoot, RecyclerView rvIntegralGoods,
      TextView tvHint, TextView tvIntegralHistory, TextView tvPrivacyPolicy,
      TextView tvUserAgreement, TextView tvUserIntegral, TextView tvUserIntegralSub,
      TextView tvUserIntegralSubTime, TextView tvUserIntegralSubTimeTitle,
      TextView tvUserIntegralSubTitle, TextView tvUserIntegralTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blUserIntegralCard = blUserIntegralCard;
    this.btnPay = btnPay;
    this.ivIntegralImg1 = ivIntegralImg1;
    this.ivIntegralImg2 = ivIntegralImg2;
    this.llRoot = llRoot;
    this.rvIntegralGoods = rvIntegralGoods;
    this.tvHint = tvHint;
    this.tvIntegralHistory = tvIntegralHistory;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserIntegral = tvUserIntegral;
    this.tvUserIntegralSub = tvUserIntegralSub;
    this.tvUserIntegralSubTime = tvUserIntegralSubTime;
    this.tvUserIntegralSubTimeTitle = tvUserIntegralSubTimeTitle;
    this.tvUserIntegralSubTitle = tvUserIntegralSubTitle;
    this.tvUserIntegralTitle = tvUserIntegralTitle;
  }

  /**
   * The shown implementation stores the value, marks it dirty and requests a rebind, so the point
   * texts follow the new view model.
   */
  public abstract void setVm(@Nullable IntegralViewModel vm);

  @Nullable
  public IntegralViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountActivityIntegralBinding>inflateInternal(inflater, R.layout.account_activity_integral, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the returned root has neither a parent nor
    // layout parameters taken from one.
    return ViewDataBinding.<AccountActivityIntegralBinding>inflateInternal(inflater, R.layout.account_activity_integral, null, false, component);
  }

  public static AccountActivityIntegralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityIntegralBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of account_activity_integral, because the binding
    // is looked up by that layout id.
    return (AccountActivityIntegralBinding)bind(component, view, R.layout.account_activity_integral);
  }
}
