/*
 * Gives callers typed access to the twenty-two id-bearing views of the vip_act_open_vip layout,
 * among them two RadioButtons, an EditText, an XTabLayout and two RecyclerViews. Static inflate
 * overloads build a new view tree through ViewDataBinding.inflateInternal, while the bind
 * overloads attach to a tree that already exists. The non-deprecated overloads supply
 * DataBindingUtil's default component. In every case a concrete subclass such as
 * VipActOpenVipBindingImpl receives the mapped views and hands them to the protected constructor,
 * which only stores them.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.github.florent37.shapeofview.shapes.CircleView;
import com.brareto.vip.R;

public abstract class VipActOpenVipBinding extends ViewDataBinding {
  /**
   * Fields are final and set once in the constructor, so each refers to a view of a single
   * inflated tree for the binding's whole lifetime.
   */
  @NonNull
  public final RadioButton alipayChecker;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CircleView avatarLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button buyVip;

  @NonNull
  public final RecyclerView comboList;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final EditText inviteCode;

  @NonNull
  public final LinearLayout inviteCodeLayout;

  @NonNull
  public final TextView marketingText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noNeedBuyMoreHint;

  @NonNull
  public final TextView privilegeDetail;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final TextView tvAlipaySign;

  @NonNull
  public final TextView vipExpire;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final RecyclerView vipPrivilege;

  @NonNull
  public final RadioButton wechatChecker;

  @NonNull
  public final LinearLayout wechatPayLayout;

  /**
   * Twenty-two views follow in alphabetical order, matching the fields. Many share a type,
   * TextView especially, so a subclass passing arguments out of order would still compile but
   * would bind the wrong views.
   */
  protected VipActOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alipayChecker, LinearLayout alipayLayout, ImageView avatar,
      CircleView avatarLayout, LinearLayout bottomLayout, Button buyVip, RecyclerView comboList,
      TextView discountPrice, EditText inviteCode, LinearLayout inviteCodeLayout,
      TextView marketingText, TextView name, TextView noNeedBuyMoreHint, TextView privilegeDetail,
      TextView protocol, XTabLayout tabLayout, TextView tvAlipaySign, TextView vipExpire,
      ImageView vipLevel, RecyclerView vipPrivilege, RadioButton wechatChecker,
      LinearLayout wechatPayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayChecker = alipayChecker;
    this.alipayLayout = alipayLayout;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.bottomLayout = bottomLayout;
    this.buyVip = buyVip;
    this.comboList = comboList;
    this.discountPrice = discountPrice;
    this.inviteCode = inviteCode;
    this.inviteCodeLayout = inviteCodeLayout;
    this.marketingText = marketingText;
    this.name = name;
    this.noNeedBuyMoreHint = noNeedBuyMoreHint;
    this.privilegeDetail = privilegeDetail;
    this.protocol = protocol;
    this.tabLayout = tabLayout;
    this.tvAlipaySign = tvAlipaySign;
    this.vipExpire = vipExpire;
    this.vipLevel = vipLevel;
    this.vipPrivilege = vipPrivilege;
    this.wechatChecker = wechatChecker;
    this.wechatPayLayout = wechatPayLayout;
  }

  @NonNull
  public static VipActOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. The view joins the given root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id selects which binding class the library creates for the inflated
    // tree.
    return ViewDataBinding.<VipActOpenVipBinding>inflateInternal(inflater, R.layout.vip_act_open_vip, root, attachToRoot, component);
  }

  @NonNull
  public static VipActOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipActOpenVipBinding>inflateInternal(inflater, R.layout.vip_act_open_vip, null, false, component);
  }

  @NonNull
  public static VipActOpenVipBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from vip_act_open_vip, since the binding is
    // resolved for that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActOpenVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding result to this layout's type.
    return (VipActOpenVipBinding)bind(component, view, R.layout.vip_act_open_vip);
  }
}
