/*
 * Maps this module's layout resources to their binding classes for the androidx data binding
 * framework. A layout resource id is first translated through a lookup table into a small local
 * code. That code selects a switch branch, which checks the root view's tag and constructs the
 * matching binding. A second table maps tag strings back to layout ids, and a one-entry table maps
 * variable ids to names. Mappers from five other packages are also returned, so the framework can
 * consult them as well.
 */
package com.brareto.vip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.databinding.VipActChannelPromotionBindingImpl;
import com.brareto.vip.databinding.VipActOpenVipBindingImpl;
import com.brareto.vip.databinding.VipActVipBindingImpl;
import com.brareto.vip.databinding.VipDialogAlipaySignBindingImpl;
import com.brareto.vip.databinding.VipDialogBuyConchSuccessBindingImpl;
import com.brareto.vip.databinding.VipDialogConchDescriptionBindingImpl;
import com.brareto.vip.databinding.VipDialogPayTypeBindingImpl;
import com.brareto.vip.databinding.VipDialogRetainBindingImpl;
import com.brareto.vip.databinding.VipDialogSubscribeConformanceBindingImpl;
import com.brareto.vip.databinding.VipFragmentConchBindingImpl;
import com.brareto.vip.databinding.VipItemChannelVipComboBindingImpl;
import com.brareto.vip.databinding.VipItemDanmakuBindingImpl;
import com.brareto.vip.databinding.VipLauncherFreeConchExpireVipBindingImpl;
import com.brareto.vip.databinding.VipLauncherFreeConchNovipBindingImpl;
import com.brareto.vip.databinding.VipLauncherFreeConchVipBindingImpl;
import com.brareto.vip.databinding.VipPartChannelCommentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes run from 1 to 16, and 0 must stay unused: SparseIntArray.get returns 0 for an absent
   * key, and getDataBinder treats that value as "not handled here".
   */
  private static final int LAYOUT_VIPACTCHANNELPROMOTION = 1;

  private static final int LAYOUT_VIPACTOPENVIP = 2;

  private static final int LAYOUT_VIPACTVIP = 3;

  private static final int LAYOUT_VIPDIALOGALIPAYSIGN = 4;

  private static final int LAYOUT_VIPDIALOGBUYCONCHSUCCESS = 5;

  private static final int LAYOUT_VIPDIALOGCONCHDESCRIPTION = 6;

  private static final int LAYOUT_VIPDIALOGPAYTYPE = 7;

  private static final int LAYOUT_VIPDIALOGRETAIN = 8;

  private static final int LAYOUT_VIPDIALOGSUBSCRIBECONFORMANCE = 9;

  private static final int LAYOUT_VIPFRAGMENTCONCH = 10;

  private static final int LAYOUT_VIPITEMCHANNELVIPCOMBO = 11;

  private static final int LAYOUT_VIPITEMDANMAKU = 12;

  private static final int LAYOUT_VIPLAUNCHERFREECONCHEXPIREVIP = 13;

  private static final int LAYOUT_VIPLAUNCHERFREECONCHNOVIP = 14;

  private static final int LAYOUT_VIPLAUNCHERFREECONCHVIP = 15;

  private static final int LAYOUT_VIPPARTCHANNELCOMMENT = 16;

  /**
   * Keys are R.layout resource ids and values are the local codes above; its capacity of 16
   * matches the entry count. A layout added here also needs a switch branch in getDataBinder and a
   * tag entry in InnerLayoutIdLookup. Without the branch it falls through to null, and without the
   * tag entry getLayoutId cannot resolve it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Registration runs once, when the class is initialized, so the table is complete before any
    // getDataBinder call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_act_channel_promotion, LAYOUT_VIPACTCHANNELPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_act_open_vip, LAYOUT_VIPACTOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_act_vip, LAYOUT_VIPACTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_dialog_alipay_sign, LAYOUT_VIPDIALOGALIPAYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_dialog_buy_conch_success, LAYOUT_VIPDIALOGBUYCONCHSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_dialog_conch_description, LAYOUT_VIPDIALOGCONCHDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_dialog_pay_type, LAYOUT_VIPDIALOGPAYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_dialog_retain, LAYOUT_VIPDIALOGRETAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_dialog_subscribe_conformance, LAYOUT_VIPDIALOGSUBSCRIBECONFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fragment_conch, LAYOUT_VIPFRAGMENTCONCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_item_channel_vip_combo, LAYOUT_VIPITEMCHANNELVIPCOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_item_danmaku, LAYOUT_VIPITEMDANMAKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_launcher_free_conch_expire_vip, LAYOUT_VIPLAUNCHERFREECONCHEXPIREVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_launcher_free_conch_novip, LAYOUT_VIPLAUNCHERFREECONCHNOVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_launcher_free_conch_vip, LAYOUT_VIPLAUNCHERFREECONCHVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_part_channel_comment, LAYOUT_VIPPARTCHANNELCOMMENT);
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.vip_dialog_retain maps to local
   * code 8, and the case for 8 requires the tag "layout/vip_dialog_retain_0" before returning a
   * new VipDialogRetainBindingImpl. A layout id that is not in the table gives 0, and the method
   * returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every branch compares against this tag, so a known layout whose root has no tag cannot be
      // matched and raises an exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIPACTCHANNELPROMOTION: {
          // Only the exact string matches. A view whose tag names a different layout reaches the
          // throw below, so it is rejected instead of being bound to the wrong class.
          if ("layout/vip_act_channel_promotion_0".equals(tag)) {
            return new VipActChannelPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_act_channel_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPACTOPENVIP: {
          if ("layout/vip_act_open_vip_0".equals(tag)) {
            return new VipActOpenVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_act_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPACTVIP: {
          if ("layout/vip_act_vip_0".equals(tag)) {
            return new VipActVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_act_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOGALIPAYSIGN: {
          if ("layout/vip_dialog_alipay_sign_0".equals(tag)) {
            return new VipDialogAlipaySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog_alipay_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOGBUYCONCHSUCCESS: {
          if ("layout/vip_dialog_buy_conch_success_0".equals(tag)) {
            return new VipDialogBuyConchSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog_buy_conch_success is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOGCONCHDESCRIPTION: {
          if ("layout/vip_dialog_conch_description_0".equals(tag)) {
            return new VipDialogConchDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog_conch_description is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOGPAYTYPE: {
          if ("layout/vip_dialog_pay_type_0".equals(tag)) {
            return new VipDialogPayTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog_pay_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOGRETAIN: {
          if ("layout/vip_dialog_retain_0".equals(tag)) {
            return new VipDialogRetainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog_retain is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOGSUBSCRIBECONFORMANCE: {
          if ("layout/vip_dialog_subscribe_conformance_0".equals(tag)) {
            return new VipDialogSubscribeConformanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog_subscribe_conformance is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFRAGMENTCONCH: {
          if ("layout/vip_fragment_conch_0".equals(tag)) {
            return new VipFragmentConchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_fragment_conch is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPITEMCHANNELVIPCOMBO: {
          if ("layout/vip_item_channel_vip_combo_0".equals(tag)) {
            return new VipItemChannelVipComboBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_item_channel_vip_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPITEMDANMAKU: {
          if ("layout/vip_item_danmaku_0".equals(tag)) {
            return new VipItemDanmakuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_item_danmaku is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPLAUNCHERFREECONCHEXPIREVIP: {
          if ("layout/vip_launcher_free_conch_expire_vip_0".equals(tag)) {
            return new VipLauncherFreeConchExpireVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_launcher_free_conch_expire_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPLAUNCHERFREECONCHNOVIP: {
          if ("layout/vip_launcher_free_conch_novip_0".equals(tag)) {
            return new VipLauncherFreeConchNovipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_launcher_free_conch_novip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPLAUNCHERFREECONCHVIP: {
          if ("layout/vip_launcher_free_conch_vip_0".equals(tag)) {
            return new VipLauncherFreeConchVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_launcher_free_conch_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPARTCHANNELCOMMENT: {
          if ("layout/vip_part_channel_comment_0".equals(tag)) {
            return new VipPartChannelCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_part_channel_comment is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is absent from the table, or is present but has no branch in the
    // switch.
    return null;
  }

  /**
   * Variant for layouts with several root views, reading only the first view's tag. No case here
   * creates a binding, so every call returns null. The one exception is a known layout whose first
   * view lacks a tag, which raises a RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. Example: "layout/vip_item_danmaku_0"
   * returns R.layout.vip_item_danmaku. A null or unrecognized tag returns 0, the same not-found
   * value the layout table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing key is turned into 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a variable id. Only id 0, "_all", is registered, so any other
   * BR id, such as title (13), yields null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of five other packages so the framework can consult them alongside this
   * one. A new list is built on each call, and its five entries match the initial capacity.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when convertBrIdToString first touches it, since Java
   * initializes a nested class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table, initialized when getLayoutId first reads it. Its keys must
   * equal the strings compared in getDataBinder exactly, and its 16 entries mirror
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key is "layout/" followed by the layout name and "_0", the same form the switch
      // branches expect.
      sKeys.put("layout/vip_act_channel_promotion_0", R.layout.vip_act_channel_promotion);
      sKeys.put("layout/vip_act_open_vip_0", R.layout.vip_act_open_vip);
      sKeys.put("layout/vip_act_vip_0", R.layout.vip_act_vip);
      sKeys.put("layout/vip_dialog_alipay_sign_0", R.layout.vip_dialog_alipay_sign);
      sKeys.put("layout/vip_dialog_buy_conch_success_0", R.layout.vip_dialog_buy_conch_success);
      sKeys.put("layout/vip_dialog_conch_description_0", R.layout.vip_dialog_conch_description);
      sKeys.put("layout/vip_dialog_pay_type_0", R.layout.vip_dialog_pay_type);
      sKeys.put("layout/vip_dialog_retain_0", R.layout.vip_dialog_retain);
      sKeys.put("layout/vip_dialog_subscribe_conformance_0", R.layout.vip_dialog_subscribe_conformance);
      sKeys.put("layout/vip_fragment_conch_0", R.layout.vip_fragment_conch);
      sKeys.put("layout/vip_item_channel_vip_combo_0", R.layout.vip_item_channel_vip_combo);
      sKeys.put("layout/vip_item_danmaku_0", R.layout.vip_item_danmaku);
      sKeys.put("layout/vip_launcher_free_conch_expire_vip_0", R.layout.vip_launcher_free_conch_expire_vip);
      sKeys.put("layout/vip_launcher_free_conch_novip_0", R.layout.vip_launcher_free_conch_novip);
      sKeys.put("layout/vip_launcher_free_conch_vip_0", R.layout.vip_launcher_free_conch_vip);
      sKeys.put("layout/vip_part_channel_comment_0", R.layout.vip_part_channel_comment);
    }
  }
}
