/*
 * Resolves this module's twenty data-binding layouts to their binding classes and back.
 * getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same layout, and then
 * builds the matching binding. getLayoutId maps a tag back to its resource id through
 * InnerLayoutIdLookup, and convertBrIdToString maps BR ids to names through InnerBrLookup. The
 * local constants, both layout tables and the switch must list the same layouts and tags.
 * collectDependencies hands the framework the mappers of thirteen other packages.
 */
package com.brareto.crosscutting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.databinding.CrosscuttingActAfterEditBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingActAfterEditV2BindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingActCommitTaskLoadingBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingActHistoryBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingActKeyExtractBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingActSelectVideoBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingBarItemGroupBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingBarItemModelBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingDlgChangeCuttingEndsBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingDlgChangeVolumeBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingDlgRemoveSubtitleBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingDlgVideoGapBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingDlgVideoPreviewBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingItemComposeStepBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingItemFuncBtmBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingItemHistoryBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingItemVideoBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingLayoutSubBtmFuncBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBindingImpl;
import com.brareto.crosscutting.databinding.CrosscuttingViewTitleProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 20 and stay above zero, because SparseIntArray.get answers 0 for a key
   * it lacks, and getDataBinder reads 0 as a layout outside this module.
   */
  private static final int LAYOUT_CROSSCUTTINGACTAFTEREDIT = 1;

  private static final int LAYOUT_CROSSCUTTINGACTAFTEREDITV2 = 2;

  private static final int LAYOUT_CROSSCUTTINGACTCOMMITTASKLOADING = 3;

  private static final int LAYOUT_CROSSCUTTINGACTHISTORY = 4;

  private static final int LAYOUT_CROSSCUTTINGACTKEYEXTRACT = 5;

  private static final int LAYOUT_CROSSCUTTINGACTSELECTVIDEO = 6;

  private static final int LAYOUT_CROSSCUTTINGBARITEMGROUP = 7;

  private static final int LAYOUT_CROSSCUTTINGBARITEMMODEL = 8;

  private static final int LAYOUT_CROSSCUTTINGDLGCHANGECUTTINGENDS = 9;

  private static final int LAYOUT_CROSSCUTTINGDLGCHANGEVOLUME = 10;

  private static final int LAYOUT_CROSSCUTTINGDLGREMOVESUBTITLE = 11;

  private static final int LAYOUT_CROSSCUTTINGDLGVIDEOGAP = 12;

  private static final int LAYOUT_CROSSCUTTINGDLGVIDEOPREVIEW = 13;

  private static final int LAYOUT_CROSSCUTTINGITEMCOMPOSESTEP = 14;

  private static final int LAYOUT_CROSSCUTTINGITEMFUNCBTM = 15;

  private static final int LAYOUT_CROSSCUTTINGITEMHISTORY = 16;

  private static final int LAYOUT_CROSSCUTTINGITEMVIDEO = 17;

  private static final int LAYOUT_CROSSCUTTINGLAYOUTSUBBTMFUNC = 18;

  private static final int LAYOUT_CROSSCUTTINGLAYOUTSUBTHUMBS = 19;

  private static final int LAYOUT_CROSSCUTTINGVIEWTITLEPROGRESS = 20;

  /**
   * Maps R.layout resource ids to the local constants above; its capacity matches the 20 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // A layout listed here also needs a case in the getDataBinder switch and an entry in
    // InnerLayoutIdLookup; one added only here would pass the lookup, match no case and yield
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_act_after_edit, LAYOUT_CROSSCUTTINGACTAFTEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_act_after_edit_v2, LAYOUT_CROSSCUTTINGACTAFTEREDITV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_act_commit_task_loading, LAYOUT_CROSSCUTTINGACTCOMMITTASKLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_act_history, LAYOUT_CROSSCUTTINGACTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_act_key_extract, LAYOUT_CROSSCUTTINGACTKEYEXTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_act_select_video, LAYOUT_CROSSCUTTINGACTSELECTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_bar_item_group, LAYOUT_CROSSCUTTINGBARITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_bar_item_model, LAYOUT_CROSSCUTTINGBARITEMMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_dlg_change_cutting_ends, LAYOUT_CROSSCUTTINGDLGCHANGECUTTINGENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_dlg_change_volume, LAYOUT_CROSSCUTTINGDLGCHANGEVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_dlg_remove_subtitle, LAYOUT_CROSSCUTTINGDLGREMOVESUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_dlg_video_gap, LAYOUT_CROSSCUTTINGDLGVIDEOGAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_dlg_video_preview, LAYOUT_CROSSCUTTINGDLGVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_item_compose_step, LAYOUT_CROSSCUTTINGITEMCOMPOSESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_item_func_btm, LAYOUT_CROSSCUTTINGITEMFUNCBTM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_item_history, LAYOUT_CROSSCUTTINGITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_item_video, LAYOUT_CROSSCUTTINGITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_layout_sub_btm_func, LAYOUT_CROSSCUTTINGLAYOUTSUBBTMFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_layout_sub_thumbs, LAYOUT_CROSSCUTTINGLAYOUTSUBTHUMBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crosscutting_view_title_progress, LAYOUT_CROSSCUTTINGVIEWTITLEPROGRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another package looks up to 0, skips the whole block and yields null, so
    // the framework can ask the mappers returned by collectDependencies instead.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of a data-binding layout carries a tag naming that layout; a view without
      // one cannot be checked and fails here with a RuntimeException before any binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the exact tag string for its layout, so a view from one layout
        // passed with another layout's id throws IllegalArgumentException instead of being bound
        // with the wrong class.
        case  LAYOUT_CROSSCUTTINGACTAFTEREDIT: {
          // equals is called on the constant string, so a tag object that is not a String simply
          // fails the match and reaches the throw below.
          if ("layout/crosscutting_act_after_edit_0".equals(tag)) {
            return new CrosscuttingActAfterEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_act_after_edit is invalid. Received: " + tag);
        }
        // The v2 layout has its own local id, tag and binding class; a view tagged for
        // crosscutting_act_after_edit is rejected here.
        case  LAYOUT_CROSSCUTTINGACTAFTEREDITV2: {
          if ("layout/crosscutting_act_after_edit_v2_0".equals(tag)) {
            return new CrosscuttingActAfterEditV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_act_after_edit_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGACTCOMMITTASKLOADING: {
          if ("layout/crosscutting_act_commit_task_loading_0".equals(tag)) {
            return new CrosscuttingActCommitTaskLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_act_commit_task_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGACTHISTORY: {
          if ("layout/crosscutting_act_history_0".equals(tag)) {
            return new CrosscuttingActHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_act_history is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGACTKEYEXTRACT: {
          if ("layout/crosscutting_act_key_extract_0".equals(tag)) {
            return new CrosscuttingActKeyExtractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_act_key_extract is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGACTSELECTVIDEO: {
          if ("layout/crosscutting_act_select_video_0".equals(tag)) {
            return new CrosscuttingActSelectVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_act_select_video is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGBARITEMGROUP: {
          if ("layout/crosscutting_bar_item_group_0".equals(tag)) {
            return new CrosscuttingBarItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_bar_item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGBARITEMMODEL: {
          if ("layout/crosscutting_bar_item_model_0".equals(tag)) {
            return new CrosscuttingBarItemModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_bar_item_model is invalid. Received: " + tag);
        }
        // Dialog layouts follow the same pattern as the screens above: one local id, one tag
        // string and one binding class each.
        case  LAYOUT_CROSSCUTTINGDLGCHANGECUTTINGENDS: {
          if ("layout/crosscutting_dlg_change_cutting_ends_0".equals(tag)) {
            return new CrosscuttingDlgChangeCuttingEndsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_dlg_change_cutting_ends is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGDLGCHANGEVOLUME: {
          if ("layout/crosscutting_dlg_change_volume_0".equals(tag)) {
            return new CrosscuttingDlgChangeVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_dlg_change_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGDLGREMOVESUBTITLE: {
          if ("layout/crosscutting_dlg_remove_subtitle_0".equals(tag)) {
            return new CrosscuttingDlgRemoveSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_dlg_remove_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGDLGVIDEOGAP: {
          if ("layout/crosscutting_dlg_video_gap_0".equals(tag)) {
            return new CrosscuttingDlgVideoGapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_dlg_video_gap is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGDLGVIDEOPREVIEW: {
          if ("layout/crosscutting_dlg_video_preview_0".equals(tag)) {
            return new CrosscuttingDlgVideoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_dlg_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGITEMCOMPOSESTEP: {
          if ("layout/crosscutting_item_compose_step_0".equals(tag)) {
            return new CrosscuttingItemComposeStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_item_compose_step is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGITEMFUNCBTM: {
          if ("layout/crosscutting_item_func_btm_0".equals(tag)) {
            return new CrosscuttingItemFuncBtmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_item_func_btm is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGITEMHISTORY: {
          if ("layout/crosscutting_item_history_0".equals(tag)) {
            return new CrosscuttingItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_item_history is invalid. Received: " + tag);
        }
        // Example: layoutId R.layout.crosscutting_item_video gives 17, and a view tagged
        // "layout/crosscutting_item_video_0" yields a new CrosscuttingItemVideoBindingImpl built
        // on that view.
        case  LAYOUT_CROSSCUTTINGITEMVIDEO: {
          if ("layout/crosscutting_item_video_0".equals(tag)) {
            return new CrosscuttingItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGLAYOUTSUBBTMFUNC: {
          if ("layout/crosscutting_layout_sub_btm_func_0".equals(tag)) {
            return new CrosscuttingLayoutSubBtmFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_layout_sub_btm_func is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSCUTTINGLAYOUTSUBTHUMBS: {
          if ("layout/crosscutting_layout_sub_thumbs_0".equals(tag)) {
            return new CrosscuttingLayoutSubThumbsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_layout_sub_thumbs is invalid. Received: " + tag);
        }
        // Last of the 20 cases; every value in INTERNAL_LAYOUT_ID_LOOKUP has a case, so a known
        // layout either returns a binding or throws.
        case  LAYOUT_CROSSCUTTINGVIEWTITLEPROGRESS: {
          if ("layout/crosscutting_view_title_progress_0".equals(tag)) {
            return new CrosscuttingViewTitleProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crosscutting_view_title_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every local id from 1 to 20 returns or throws
    // inside the switch.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It reads the tag only from the first view,
   * but its switch has no cases, so for a known layout it throws when that tag is missing and
   * otherwise returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout of this module, both for a null tag and for an unknown one.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/crosscutting_item_history_0" gives R.layout.crosscutting_item_history,
    // while a string that is not listed gives null here and 0 after the check below, which also
    // keeps null from being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 11, so callers get null for ids
    // missing from InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 13 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    // Each entry resolves the layouts and BR names of its own package, and the data binding
    // framework consults them alongside this mapper, so a binding for another package's layout
    // comes from that package's mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.ai_video_config.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.caption_property.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    result.add(new com.brareto.guide.DataBinderMapperImpl());
    result.add(new com.brareto.ms_tl.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.picture.DataBinderMapperImpl());
    result.add(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.videocrop.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: sKeys is filled the first time convertBrIdToString touches it, because a nested
   * class is initialized only on first use.
   */
  private static class InnerBrLookup {
    /**
     * Holds names for ids 0, 1 and 11, which match _all, bean and rule in BR; put grows the array
     * past its initial capacity of 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(11, "rule");
    }
  }

  /**
   * Same lazy holder pattern. Each key must equal the tag string checked in that layout's
   * getDataBinder case, or getLayoutId and getDataBinder disagree about which views belong to
   * which layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 20 tag strings; its values are R.layout ids, the same ones used as keys in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/crosscutting_act_after_edit_0", R.layout.crosscutting_act_after_edit);
      sKeys.put("layout/crosscutting_act_after_edit_v2_0", R.layout.crosscutting_act_after_edit_v2);
      sKeys.put("layout/crosscutting_act_commit_task_loading_0", R.layout.crosscutting_act_commit_task_loading);
      sKeys.put("layout/crosscutting_act_history_0", R.layout.crosscutting_act_history);
      sKeys.put("layout/crosscutting_act_key_extract_0", R.layout.crosscutting_act_key_extract);
      sKeys.put("layout/crosscutting_act_select_video_0", R.layout.crosscutting_act_select_video);
      sKeys.put("layout/crosscutting_bar_item_group_0", R.layout.crosscutting_bar_item_group);
      sKeys.put("layout/crosscutting_bar_item_model_0", R.layout.crosscutting_bar_item_model);
      sKeys.put("layout/crosscutting_dlg_change_cutting_ends_0", R.layout.crosscutting_dlg_change_cutting_ends);
      sKeys.put("layout/crosscutting_dlg_change_volume_0", R.layout.crosscutting_dlg_change_volume);
      sKeys.put("layout/crosscutting_dlg_remove_subtitle_0", R.layout.crosscutting_dlg_remove_subtitle);
      sKeys.put("layout/crosscutting_dlg_video_gap_0", R.layout.crosscutting_dlg_video_gap);
      sKeys.put("layout/crosscutting_dlg_video_preview_0", R.layout.crosscutting_dlg_video_preview);
      sKeys.put("layout/crosscutting_item_compose_step_0", R.layout.crosscutting_item_compose_step);
      sKeys.put("layout/crosscutting_item_func_btm_0", R.layout.crosscutting_item_func_btm);
      sKeys.put("layout/crosscutting_item_history_0", R.layout.crosscutting_item_history);
      sKeys.put("layout/crosscutting_item_video_0", R.layout.crosscutting_item_video);
      sKeys.put("layout/crosscutting_layout_sub_btm_func_0", R.layout.crosscutting_layout_sub_btm_func);
      sKeys.put("layout/crosscutting_layout_sub_thumbs_0", R.layout.crosscutting_layout_sub_thumbs);
      // Last entry; the table covers the same 20 layouts as INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/crosscutting_view_title_progress_0", R.layout.crosscutting_view_title_progress);
    }
  }
}
