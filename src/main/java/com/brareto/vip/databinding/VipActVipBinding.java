/*
 * Wraps the six id-bearing views of the vip_act_vip layout: a back ImageView, a RadioGroup with
 * two RadioButtons, an exchangeCode TextView and a ScrollableViewPager. Inflate overloads create a
 * new tree from R.layout.vip_act_vip, and bind overloads attach to an existing one. Both go
 * through ViewDataBinding, so a concrete subclass fills the final fields via the protected
 * constructor.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ui.widget.ScrollableViewPager;
import com.brareto.vip.R;

public abstract class VipActVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioButton conch;

  @NonNull
  public final TextView exchangeCode;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollableViewPager viewPager;

  @NonNull
  public final RadioButton vip;

  /**
   * Parameter order is alphabetical to match the fields. conch and vip are both RadioButtons, so
   * swapping them would compile yet wire the wrong buttons.
   */
  protected VipActVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RadioButton conch, TextView exchangeCode, RadioGroup radioGroup,
      ScrollableViewPager viewPager, RadioButton vip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.conch = conch;
    this.exchangeCode = exchangeCode;
    this.radioGroup = radioGroup;
    this.viewPager = viewPager;
    this.vip = vip;
  }

  @NonNull
  public static VipActVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The new root is added to the given parent only when attachToRoot is true.
    return ViewDataBinding.<VipActVipBinding>inflateInternal(inflater, R.layout.vip_act_vip, root, attachToRoot, component);
  }

  @NonNull
  public static VipActVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and has no parent layout parameters.
    return ViewDataBinding.<VipActVipBinding>inflateInternal(inflater, R.layout.vip_act_vip, null, false, component);
  }

  @NonNull
  public static VipActVipBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from vip_act_vip.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding result to this layout's type.
    return (VipActVipBinding)bind(component, view, R.layout.vip_act_vip);
  }
}
