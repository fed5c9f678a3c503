/*
 * Gives typed access to the views of the vip_item_channel_vip_combo layout, among them a rounded
 * container, a vertical layout and several text views. The static inflate overloads create that
 * layout from its resource, and the bind overloads attach to a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones that take it. The view fields are final and set once by the protected
 * constructor, which a subclass calls after it has located the views, so they stay fixed for the
 * life of the binding.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.vip.R;

public abstract class VipItemChannelVipComboBinding extends ViewDataBinding {
  @NonNull
  public final TextView daySymbol;

  @NonNull
  public final TextView feePerDay;

  @NonNull
  public final TextView moneySymbol;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final RoundRectView roundView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout verticalLayout;

  /**
   * Receives the views already found in the inflated tree, in the order the subclass passes them;
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks.
   */
  protected VipItemChannelVipComboBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView daySymbol, TextView feePerDay, TextView moneySymbol, TextView originPrice,
      TextView priceUnit, RoundRectView roundView, TextView title, LinearLayout verticalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daySymbol = daySymbol;
    this.feePerDay = feePerDay;
    this.moneySymbol = moneySymbol;
    this.originPrice = originPrice;
    this.priceUnit = priceUnit;
    this.roundView = roundView;
    this.title = title;
    this.verticalLayout = verticalLayout;
  }

  @NonNull
  public static VipItemChannelVipComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipItemChannelVipComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.vip_item_channel_vip_combo into root when attachToRoot is
    // true, otherwise uses root only for layout parameters, and returns the binding built for that
    // layout.
    return ViewDataBinding.<VipItemChannelVipComboBinding>inflateInternal(inflater, R.layout.vip_item_channel_vip_combo, root, attachToRoot, component);
  }

  @NonNull
  public static VipItemChannelVipComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipItemChannelVipComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false creates the views detached and without parent layout parameters, so
    // the caller adds the root view itself.
    return ViewDataBinding.<VipItemChannelVipComboBinding>inflateInternal(inflater, R.layout.vip_item_channel_vip_combo, null, false, component);
  }

  public static VipItemChannelVipComboBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipItemChannelVipComboBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding type to build for the view, which the cast
    // relies on.
    return (VipItemChannelVipComboBinding)bind(component, view, R.layout.vip_item_channel_vip_combo);
  }
}
