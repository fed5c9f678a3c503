/*
 * Holds typed references to the twelve id-bearing views of the vip_act_channel_promotion layout,
 * together with static factories that produce an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. Every bind overload ends in
 * ViewDataBinding.bind. Either way, a concrete subclass such as VipActChannelPromotionBindingImpl
 * receives the located views and passes them to the protected constructor, which only stores them
 * in the final fields.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.vip.R;
import com.brareto.vip.widget.DanmakuView;

public abstract class VipActChannelPromotionBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectView alipayLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView comboList;

  @NonNull
  public final DanmakuView danmaku;

  @NonNull
  public final TextView marketingText;

  @NonNull
  public final Button openVip;

  @NonNull
  public final LinearLayout payByAlipay;

  @NonNull
  public final LinearLayout payByWechat;

  @NonNull
  public final TextView privacyProtocol;

  @NonNull
  public final TextView userProtocol;

  @NonNull
  public final RoundRectView wechatPayLayout;

  /**
   * Parameters come in the same alphabetical order as the fields, so a subclass must pass each
   * view in exactly this position. Neighbours of the same type, such as payByAlipay and
   * payByWechat, would compile if swapped but would be wired to the wrong views. _localFieldCount
   * is the number of observable fields the superclass tracks.
   */
  protected VipActChannelPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectView alipayLayout, ImageView back, LinearLayout bottomLayout,
      RecyclerView comboList, DanmakuView danmaku, TextView marketingText, Button openVip,
      LinearLayout payByAlipay, LinearLayout payByWechat, TextView privacyProtocol,
      TextView userProtocol, RoundRectView wechatPayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayLayout = alipayLayout;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.comboList = comboList;
    this.danmaku = danmaku;
    this.marketingText = marketingText;
    this.openVip = openVip;
    this.payByAlipay = payByAlipay;
    this.payByWechat = payByWechat;
    this.privacyProtocol = privacyProtocol;
    this.userProtocol = userProtocol;
    this.wechatPayLayout = wechatPayLayout;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, the given root only
   * supplies layout parameters and the new view is not added to it.
   */
  @NonNull
  public static VipActChannelPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActChannelPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is what lets the library pick the binding class to build for the
    // inflated tree.
    return ViewDataBinding.<VipActChannelPromotionBinding>inflateInternal(inflater, R.layout.vip_act_channel_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static VipActChannelPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root has no parent layout parameters until the caller adds
    // it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActChannelPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipActChannelPromotionBinding>inflateInternal(inflater, R.layout.vip_act_channel_promotion, null, false, component);
  }

  @NonNull
  public static VipActChannelPromotionBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from vip_act_channel_promotion, because the
    // binding is resolved from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActChannelPromotionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type.
    return (VipActChannelPromotionBinding)bind(component, view, R.layout.vip_act_channel_promotion);
  }
}
