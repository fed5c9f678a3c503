/*
 * Maps this module's eight data binding layouts to their binding classes. getDataBinder first
 * turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string before building the binding.
 * getLayoutId does the reverse lookup from tag to resource id through InnerLayoutIdLookup. The
 * local constants, the tag strings in the switch and the InnerLayoutIdLookup keys have to agree,
 * because a tag mismatch throws. collectDependencies returns thirteen mappers from other packages.
 */
package com.brareto.ai_video_config;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_video_config.databinding.AiCommonActConfigBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonActHistoryBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonActWaitBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonDlgPayConchBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonDlgResolutionBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonItemDuplicateBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonItemHistoryBindingImpl;
import com.brareto.ai_video_config.databinding.AiCommonPriceRuleHintBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 so that 0, which SparseIntArray.get returns for a missing key,
   * means the layout is not in this module.
   */
  private static final int LAYOUT_AICOMMONACTCONFIG = 1;

  private static final int LAYOUT_AICOMMONACTHISTORY = 2;

  private static final int LAYOUT_AICOMMONACTWAIT = 3;

  private static final int LAYOUT_AICOMMONDLGPAYCONCH = 4;

  private static final int LAYOUT_AICOMMONDLGRESOLUTION = 5;

  private static final int LAYOUT_AICOMMONITEMDUPLICATE = 6;

  private static final int LAYOUT_AICOMMONITEMHISTORY = 7;

  private static final int LAYOUT_AICOMMONPRICERULEHINT = 8;

  /**
   * Sized for exactly the eight layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_act_config, LAYOUT_AICOMMONACTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_act_history, LAYOUT_AICOMMONACTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_act_wait, LAYOUT_AICOMMONACTWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_dlg_pay_conch, LAYOUT_AICOMMONDLGPAYCONCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_dlg_resolution, LAYOUT_AICOMMONDLGRESOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_item_duplicate, LAYOUT_AICOMMONITEMDUPLICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_item_history, LAYOUT_AICOMMONITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_common_price_rule_hint, LAYOUT_AICOMMONPRICERULEHINT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.ai_common_act_wait gives 3; the tag must then equal
    // "layout/ai_common_act_wait_0", and an AiCommonActWaitBindingImpl is returned. An id from
    // another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails with RuntimeException rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AICOMMONACTCONFIG: {
          if ("layout/ai_common_act_config_0".equals(tag)) {
            return new AiCommonActConfigBindingImpl(component, view);
          }
          // A tag that names another layout or variant is rejected with IllegalArgumentException,
          // and each case below follows the same pattern.
          throw new IllegalArgumentException("The tag for ai_common_act_config is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONACTHISTORY: {
          if ("layout/ai_common_act_history_0".equals(tag)) {
            return new AiCommonActHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_act_history is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONACTWAIT: {
          if ("layout/ai_common_act_wait_0".equals(tag)) {
            return new AiCommonActWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_act_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONDLGPAYCONCH: {
          if ("layout/ai_common_dlg_pay_conch_0".equals(tag)) {
            return new AiCommonDlgPayConchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_dlg_pay_conch is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONDLGRESOLUTION: {
          if ("layout/ai_common_dlg_resolution_0".equals(tag)) {
            return new AiCommonDlgResolutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_dlg_resolution is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONITEMDUPLICATE: {
          if ("layout/ai_common_item_duplicate_0".equals(tag)) {
            return new AiCommonItemDuplicateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_item_duplicate is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONITEMHISTORY: {
          if ("layout/ai_common_item_history_0".equals(tag)) {
            return new AiCommonItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_AICOMMONPRICERULEHINT: {
          if ("layout/ai_common_price_rule_hint_0".equals(tag)) {
            return new AiCommonPriceRuleHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_common_price_rule_hint is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of this module's eight.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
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
    // For a known layout with a tagged first view this still returns null, since no case here
    // builds a binding from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/ai_common_item_history_0" gives R.layout.ai_common_item_history; a tag not
    // in the map gives null, which the next line turns into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for any id other than 0, 1 and 11.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the thirteen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.de_duplicate.DataBinderMapperImpl());
    result.add(new com.brareto.del.subtitle.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.picture.DataBinderMapperImpl());
    result.add(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.videocrop.DataBinderMapperImpl());
    result.add(new com.brareto.vip.DataBinderMapperImpl());
    result.add(new com.brareto.voice_actor.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds only ids 0, 1 and 11, and lookups of any other id return null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys are BR ids and values are property names, matching BR._all, BR.bean and BR.rule.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(11, "rule");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each key is the exact tag string accepted there,
   * and each value is the matching resource id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the eight entries below; a lookup of an absent key returns null, which getLayoutId
     * maps to 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/ai_common_act_config_0", com.brareto.ai_video_config.R.layout.ai_common_act_config);
      sKeys.put("layout/ai_common_act_history_0", com.brareto.ai_video_config.R.layout.ai_common_act_history);
      sKeys.put("layout/ai_common_act_wait_0", com.brareto.ai_video_config.R.layout.ai_common_act_wait);
      sKeys.put("layout/ai_common_dlg_pay_conch_0", com.brareto.ai_video_config.R.layout.ai_common_dlg_pay_conch);
      sKeys.put("layout/ai_common_dlg_resolution_0", com.brareto.ai_video_config.R.layout.ai_common_dlg_resolution);
      sKeys.put("layout/ai_common_item_duplicate_0", com.brareto.ai_video_config.R.layout.ai_common_item_duplicate);
      sKeys.put("layout/ai_common_item_history_0", com.brareto.ai_video_config.R.layout.ai_common_item_history);
      sKeys.put("layout/ai_common_price_rule_hint_0", com.brareto.ai_video_config.R.layout.ai_common_price_rule_hint);
    }
  }
}
