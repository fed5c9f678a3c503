/*
 * Resolves Android layout resource ids and root-view tags into the generated binding classes for
 * this module's layouts, acting as the DataBinderMapper that the data binding runtime queries. Two
 * static tables drive it. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local
 * constant that getDataBinder switches on. InnerLayoutIdLookup turns a root tag string such as
 * "layout/dup_act_main_0" back into its R.layout id for getLayoutId. For a single root view, the
 * view's tag must match the tag expected for that layout before the binding is built, and a layout
 * this module does not own yields null or 0. Nothing changes after class initialization, since
 * every table is filled in a static initializer.
 */
package com.brareto.de_duplicate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.databinding.DupActBatchExportBindingImpl;
import com.brareto.de_duplicate.databinding.DupActMainBindingImpl;
import com.brareto.de_duplicate.databinding.DupActTimelineBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgAutoScaleBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgBlackLineBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgDraftOptionBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgEffectParamBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgFilterAdjustBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgInputTextBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMaSaiKeWayBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMaskSetBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMirrorBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMirrorCaptionParamBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgOverScaleBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSelectTimeBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSelectTransitionBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpecialEffectsBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpeedBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpeedCurveBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpiltMultiBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSweepLightParamBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgVariableSpeedBindingImpl;
import com.brareto.de_duplicate.databinding.DupFragmentExecuteListBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemAdjustTypeBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemBatchVideoBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemFuncBtmBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemMaskTypeBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemModeBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemSpecialEffectsBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemTemplateBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemTransiteBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutEmptyBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutRvBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarRangeBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2BindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubBtmFuncBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayFullBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubThumbsBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutTitlebarBindingImpl;
import com.brareto.de_duplicate.databinding.DupBarItemModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every answer comes from the static tables in this class, so any number
 * of instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 43 in the same order as the table entries and switch cases. They start
   * at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must never be a real local
   * id. Adding a layout means a new unique positive constant, a put in the static block, a case in
   * getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_DUPACTBATCHEXPORT = 1;

  private static final int LAYOUT_DUPACTMAIN = 2;

  private static final int LAYOUT_DUPACTTIMELINE = 3;

  private static final int LAYOUT_DUPDLGAUTOSCALE = 4;

  private static final int LAYOUT_DUPDLGBLACKLINE = 5;

  private static final int LAYOUT_DUPDLGDRAFTOPTION = 6;

  private static final int LAYOUT_DUPDLGEFFECTPARAM = 7;

  private static final int LAYOUT_DUPDLGFILTERADJUST = 8;

  private static final int LAYOUT_DUPDLGINPUTTEXT = 9;

  private static final int LAYOUT_DUPDLGMASAIKEWAY = 10;

  private static final int LAYOUT_DUPDLGMASKSET = 11;

  private static final int LAYOUT_DUPDLGMIRROR = 12;

  private static final int LAYOUT_DUPDLGMIRRORCAPTIONPARAM = 13;

  private static final int LAYOUT_DUPDLGOVERSCALE = 14;

  private static final int LAYOUT_DUPDLGSELECTTIME = 15;

  private static final int LAYOUT_DUPDLGSELECTTRANSITION = 16;

  private static final int LAYOUT_DUPDLGSPECIALEFFECTS = 17;

  private static final int LAYOUT_DUPDLGSPEED = 18;

  private static final int LAYOUT_DUPDLGSPEEDCURVE = 19;

  private static final int LAYOUT_DUPDLGSPILTMULTI = 20;

  private static final int LAYOUT_DUPDLGSWEEPLIGHTPARAM = 21;

  private static final int LAYOUT_DUPDLGVARIABLESPEED = 22;

  private static final int LAYOUT_DUPFRAGMENTEXECUTELIST = 23;

  private static final int LAYOUT_DUPITEMADJUSTTYPE = 24;

  private static final int LAYOUT_DUPITEMBATCHVIDEO = 25;

  private static final int LAYOUT_DUPITEMFUNCBTM = 26;

  private static final int LAYOUT_DUPITEMMASKTYPE = 27;

  private static final int LAYOUT_DUPITEMMODE = 28;

  private static final int LAYOUT_DUPITEMSPECIALEFFECTS = 29;

  private static final int LAYOUT_DUPITEMTEMPLATE = 30;

  private static final int LAYOUT_DUPITEMTRANSITE = 31;

  private static final int LAYOUT_DUPLAYOUTDLGTITLE = 32;

  private static final int LAYOUT_DUPLAYOUTEMPTY = 33;

  private static final int LAYOUT_DUPLAYOUTRV = 34;

  private static final int LAYOUT_DUPLAYOUTSEEKBARRANGE = 35;

  private static final int LAYOUT_DUPLAYOUTSEEKBARVALUE = 36;

  private static final int LAYOUT_DUPLAYOUTSEEKBARVALUES2 = 37;

  private static final int LAYOUT_DUPLAYOUTSUBBTMFUNC = 38;

  private static final int LAYOUT_DUPLAYOUTSUBPLAYFULL = 39;

  private static final int LAYOUT_DUPLAYOUTSUBPLAYTIME = 40;

  private static final int LAYOUT_DUPLAYOUTSUBTHUMBS = 41;

  private static final int LAYOUT_DUPLAYOUTTITLEBAR = 42;

  /**
   * Highest local id, 43, equal to the number of layouts and to the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_DUPBARITEMMODEL = 43;

  /**
   * Maps R.layout resource ids, which are large generated integers, to the compact local constants
   * above; the capacity only presizes storage and does not cap the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Each put pairs one layout resource with its local constant. A repeated resource id would
    // overwrite the earlier pair, and two layouts sharing a constant would both be routed to the
    // same switch case and rejected by its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_act_batch_export, LAYOUT_DUPACTBATCHEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_act_main, LAYOUT_DUPACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_act_timeline, LAYOUT_DUPACTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_auto_scale, LAYOUT_DUPDLGAUTOSCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_black_line, LAYOUT_DUPDLGBLACKLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_draft_option, LAYOUT_DUPDLGDRAFTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_effect_param, LAYOUT_DUPDLGEFFECTPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_filter_adjust, LAYOUT_DUPDLGFILTERADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_input_text, LAYOUT_DUPDLGINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_ma_sai_ke_way, LAYOUT_DUPDLGMASAIKEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_mask_set, LAYOUT_DUPDLGMASKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_mirror, LAYOUT_DUPDLGMIRROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_mirror_caption_param, LAYOUT_DUPDLGMIRRORCAPTIONPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_over_scale, LAYOUT_DUPDLGOVERSCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_select_time, LAYOUT_DUPDLGSELECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_select_transition, LAYOUT_DUPDLGSELECTTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_special_effects, LAYOUT_DUPDLGSPECIALEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_speed, LAYOUT_DUPDLGSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_speed_curve, LAYOUT_DUPDLGSPEEDCURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_spilt_multi, LAYOUT_DUPDLGSPILTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_sweep_light_param, LAYOUT_DUPDLGSWEEPLIGHTPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_dlg_variable_speed, LAYOUT_DUPDLGVARIABLESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_fragment_execute_list, LAYOUT_DUPFRAGMENTEXECUTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_adjust_type, LAYOUT_DUPITEMADJUSTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_batch_video, LAYOUT_DUPITEMBATCHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_func_btm, LAYOUT_DUPITEMFUNCBTM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_mask_type, LAYOUT_DUPITEMMASKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_mode, LAYOUT_DUPITEMMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_special_effects, LAYOUT_DUPITEMSPECIALEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_template, LAYOUT_DUPITEMTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_item_transite, LAYOUT_DUPITEMTRANSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_dlg_title, LAYOUT_DUPLAYOUTDLGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_empty, LAYOUT_DUPLAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_rv, LAYOUT_DUPLAYOUTRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_seekbar_range, LAYOUT_DUPLAYOUTSEEKBARRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_seekbar_value, LAYOUT_DUPLAYOUTSEEKBARVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_seekbar_value_s2, LAYOUT_DUPLAYOUTSEEKBARVALUES2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_sub_btm_func, LAYOUT_DUPLAYOUTSUBBTMFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_sub_play_full, LAYOUT_DUPLAYOUTSUBPLAYFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_sub_play_time, LAYOUT_DUPLAYOUTSUBPLAYTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_sub_thumbs, LAYOUT_DUPLAYOUTSUBTHUMBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_layout_titlebar, LAYOUT_DUPLAYOUTTITLEBAR);
    // The order of puts has no effect, because lookups go by key; this entry simply carries the
    // last constant, 43.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dup_bar_item_model, LAYOUT_DUPBARITEMMODEL);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. For example, layoutId
   * R.layout.dup_act_main looks up local id 2, the view's tag must equal "layout/dup_act_main_0",
   * and the result is a new DupActMainBindingImpl wrapping that view with the given component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table, including one from another module, comes back as 0
    // from SparseIntArray.get.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts need a tag. For an unknown one the method skips the tag read and the
    // switch and falls through to return null.
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout the view was inflated from, so it is read once
      // before dispatch and compared inside the matching case.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this fails with an exception
      // instead of returning null as for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the constant string, not on the tag, so a tag that is not a
      // String simply fails the comparison instead of throwing a ClassCastException.
      switch(localizedLayoutId) {
        // Every case below follows this pattern: a matching tag constructs the generated binding
        // from the component and the view, and any other tag throws.
        case  LAYOUT_DUPACTBATCHEXPORT: {
          if ("layout/dup_act_batch_export_0".equals(tag)) {
            // The binding receives the same component that was passed in, so any binding adapters
            // it supplies apply to this view.
            return new DupActBatchExportBindingImpl(component, view);
          }
          // Reached when the view carries the tag of some other layout; the message includes the
          // received tag so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for dup_act_batch_export is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPACTMAIN: {
          if ("layout/dup_act_main_0".equals(tag)) {
            return new DupActMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPACTTIMELINE: {
          if ("layout/dup_act_timeline_0".equals(tag)) {
            return new DupActTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_act_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGAUTOSCALE: {
          if ("layout/dup_dlg_auto_scale_0".equals(tag)) {
            return new DupDlgAutoScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_auto_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGBLACKLINE: {
          if ("layout/dup_dlg_black_line_0".equals(tag)) {
            return new DupDlgBlackLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_black_line is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGDRAFTOPTION: {
          if ("layout/dup_dlg_draft_option_0".equals(tag)) {
            return new DupDlgDraftOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_draft_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGEFFECTPARAM: {
          if ("layout/dup_dlg_effect_param_0".equals(tag)) {
            return new DupDlgEffectParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_effect_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGFILTERADJUST: {
          if ("layout/dup_dlg_filter_adjust_0".equals(tag)) {
            return new DupDlgFilterAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_filter_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGINPUTTEXT: {
          if ("layout/dup_dlg_input_text_0".equals(tag)) {
            return new DupDlgInputTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_input_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMASAIKEWAY: {
          if ("layout/dup_dlg_ma_sai_ke_way_0".equals(tag)) {
            return new DupDlgMaSaiKeWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_ma_sai_ke_way is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMASKSET: {
          if ("layout/dup_dlg_mask_set_0".equals(tag)) {
            return new DupDlgMaskSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_mask_set is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMIRROR: {
          if ("layout/dup_dlg_mirror_0".equals(tag)) {
            return new DupDlgMirrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_mirror is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMIRRORCAPTIONPARAM: {
          if ("layout/dup_dlg_mirror_caption_param_0".equals(tag)) {
            return new DupDlgMirrorCaptionParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_mirror_caption_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGOVERSCALE: {
          if ("layout/dup_dlg_over_scale_0".equals(tag)) {
            return new DupDlgOverScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_over_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSELECTTIME: {
          if ("layout/dup_dlg_select_time_0".equals(tag)) {
            return new DupDlgSelectTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_select_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSELECTTRANSITION: {
          if ("layout/dup_dlg_select_transition_0".equals(tag)) {
            return new DupDlgSelectTransitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_select_transition is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPECIALEFFECTS: {
          if ("layout/dup_dlg_special_effects_0".equals(tag)) {
            return new DupDlgSpecialEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_special_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPEED: {
          if ("layout/dup_dlg_speed_0".equals(tag)) {
            return new DupDlgSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPEEDCURVE: {
          if ("layout/dup_dlg_speed_curve_0".equals(tag)) {
            return new DupDlgSpeedCurveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_speed_curve is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPILTMULTI: {
          if ("layout/dup_dlg_spilt_multi_0".equals(tag)) {
            return new DupDlgSpiltMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_spilt_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSWEEPLIGHTPARAM: {
          if ("layout/dup_dlg_sweep_light_param_0".equals(tag)) {
            return new DupDlgSweepLightParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_sweep_light_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGVARIABLESPEED: {
          if ("layout/dup_dlg_variable_speed_0".equals(tag)) {
            return new DupDlgVariableSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_variable_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPFRAGMENTEXECUTELIST: {
          if ("layout/dup_fragment_execute_list_0".equals(tag)) {
            return new DupFragmentExecuteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_fragment_execute_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMADJUSTTYPE: {
          if ("layout/dup_item_adjust_type_0".equals(tag)) {
            return new DupItemAdjustTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_adjust_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMBATCHVIDEO: {
          if ("layout/dup_item_batch_video_0".equals(tag)) {
            return new DupItemBatchVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_batch_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMFUNCBTM: {
          if ("layout/dup_item_func_btm_0".equals(tag)) {
            return new DupItemFuncBtmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_func_btm is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMMASKTYPE: {
          if ("layout/dup_item_mask_type_0".equals(tag)) {
            return new DupItemMaskTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_mask_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMMODE: {
          if ("layout/dup_item_mode_0".equals(tag)) {
            return new DupItemModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMSPECIALEFFECTS: {
          if ("layout/dup_item_special_effects_0".equals(tag)) {
            return new DupItemSpecialEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_special_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMTEMPLATE: {
          if ("layout/dup_item_template_0".equals(tag)) {
            return new DupItemTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_template is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMTRANSITE: {
          if ("layout/dup_item_transite_0".equals(tag)) {
            return new DupItemTransiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_transite is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTDLGTITLE: {
          if ("layout/dup_layout_dlg_title_0".equals(tag)) {
            return new DupLayoutDlgTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_dlg_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTEMPTY: {
          if ("layout/dup_layout_empty_0".equals(tag)) {
            return new DupLayoutEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTRV: {
          if ("layout/dup_layout_rv_0".equals(tag)) {
            return new DupLayoutRvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSEEKBARRANGE: {
          if ("layout/dup_layout_seekbar_range_0".equals(tag)) {
            return new DupLayoutSeekbarRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_seekbar_range is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSEEKBARVALUE: {
          if ("layout/dup_layout_seekbar_value_0".equals(tag)) {
            return new DupLayoutSeekbarValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_seekbar_value is invalid. Received: " + tag);
        }
        // The S2 seekbar layout is a separate layout with its own constant, tag and binding class,
        // not a variant of dup_layout_seekbar_value.
        case  LAYOUT_DUPLAYOUTSEEKBARVALUES2: {
          if ("layout/dup_layout_seekbar_value_s2_0".equals(tag)) {
            return new DupLayoutSeekbarValueS2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_seekbar_value_s2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBBTMFUNC: {
          if ("layout/dup_layout_sub_btm_func_0".equals(tag)) {
            return new DupLayoutSubBtmFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_btm_func is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBPLAYFULL: {
          if ("layout/dup_layout_sub_play_full_0".equals(tag)) {
            return new DupLayoutSubPlayFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_play_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBPLAYTIME: {
          if ("layout/dup_layout_sub_play_time_0".equals(tag)) {
            return new DupLayoutSubPlayTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_play_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBTHUMBS: {
          if ("layout/dup_layout_sub_thumbs_0".equals(tag)) {
            return new DupLayoutSubThumbsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_thumbs is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTTITLEBAR: {
          if ("layout/dup_layout_titlebar_0".equals(tag)) {
            return new DupLayoutTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_titlebar is invalid. Received: " + tag);
        }
        // Last case. A local id in the table without a case here would fall out of the switch and
        // return null.
        case  LAYOUT_DUPBARITEMMODEL: {
          if ("layout/dup_bar_item_model_0".equals(tag)) {
            return new DupBarItemModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_bar_item_model is invalid. Received: " + tag);
        }
      }
    }
    // Null for any layout id this mapper does not own, after neither the tag check nor the switch
    // has run.
    return null;
  }

  /**
   * Multi-root variant. It returns null for every input, after running the same tag check on the
   * first view when the layout is known.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same SparseIntArray lookup as the single-view method; 0 means the layout does not belong to
    // this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is never examined.
      final Object tag = views[0].getTag();
      // A known layout with an untagged first view still throws here, even though no binding is
      // built afterwards.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // no layout in this module binds to multiple root views
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. For example, "layout/dup_item_mode_0"
   * returns R.layout.dup_item_mode, while a null tag, an unknown string or a tag belonging to
   * another module all return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the HashMap lookup, which would itself accept a null key, so that no tag
    // reliably maps to 0.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here first loads that nested class and fills its table, so
    // the table is built only when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so the missing-key case is
    // mapped to 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id back into its name. Only id 0 is known and gives "_all"; any other
   * id yields null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules, seven in all, each constructed fresh on every call; the
   * list's capacity of 7 matches the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The first entry is the data binding library's own base adapters mapper; the other six are
    // DataBinderMapperImpl classes from other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.caption_property.DataBinderMapperImpl());
    result.add(new com.brareto.ms_tl.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    // A new ArrayList is built on every call, so a caller that modifies the returned list does not
    // affect later calls.
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-id-to-name table used by convertBrIdToString; as a nested class, it is
   * initialized only when that method first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 fits the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Only entry in this module's table, so every nonzero id is unknown to convertBrIdToString.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId. It must list exactly the tags that
   * getDataBinder accepts, or a tag accepted there would resolve to 0 here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The number passed is only an initial capacity. HashMap rounds 42 up to a table of 64 slots,
     * whose 0.75 load threshold of 48 covers the 43 entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Every key is "layout/", then the layout name, then "_0". It is the same string that the
      // matching switch case in getDataBinder accepts, so both places must be edited together.
      sKeys.put("layout/dup_act_batch_export_0", R.layout.dup_act_batch_export);
      sKeys.put("layout/dup_act_main_0", R.layout.dup_act_main);
      sKeys.put("layout/dup_act_timeline_0", R.layout.dup_act_timeline);
      sKeys.put("layout/dup_dlg_auto_scale_0", R.layout.dup_dlg_auto_scale);
      sKeys.put("layout/dup_dlg_black_line_0", R.layout.dup_dlg_black_line);
      sKeys.put("layout/dup_dlg_draft_option_0", R.layout.dup_dlg_draft_option);
      sKeys.put("layout/dup_dlg_effect_param_0", R.layout.dup_dlg_effect_param);
      sKeys.put("layout/dup_dlg_filter_adjust_0", R.layout.dup_dlg_filter_adjust);
      sKeys.put("layout/dup_dlg_input_text_0", R.layout.dup_dlg_input_text);
      sKeys.put("layout/dup_dlg_ma_sai_ke_way_0", R.layout.dup_dlg_ma_sai_ke_way);
      sKeys.put("layout/dup_dlg_mask_set_0", R.layout.dup_dlg_mask_set);
      sKeys.put("layout/dup_dlg_mirror_0", R.layout.dup_dlg_mirror);
      sKeys.put("layout/dup_dlg_mirror_caption_param_0", R.layout.dup_dlg_mirror_caption_param);
      sKeys.put("layout/dup_dlg_over_scale_0", R.layout.dup_dlg_over_scale);
      sKeys.put("layout/dup_dlg_select_time_0", R.layout.dup_dlg_select_time);
      sKeys.put("layout/dup_dlg_select_transition_0", R.layout.dup_dlg_select_transition);
      sKeys.put("layout/dup_dlg_special_effects_0", R.layout.dup_dlg_special_effects);
      sKeys.put("layout/dup_dlg_speed_0", R.layout.dup_dlg_speed);
      sKeys.put("layout/dup_dlg_speed_curve_0", R.layout.dup_dlg_speed_curve);
      sKeys.put("layout/dup_dlg_spilt_multi_0", R.layout.dup_dlg_spilt_multi);
      sKeys.put("layout/dup_dlg_sweep_light_param_0", R.layout.dup_dlg_sweep_light_param);
      sKeys.put("layout/dup_dlg_variable_speed_0", R.layout.dup_dlg_variable_speed);
      sKeys.put("layout/dup_fragment_execute_list_0", R.layout.dup_fragment_execute_list);
      sKeys.put("layout/dup_item_adjust_type_0", R.layout.dup_item_adjust_type);
      sKeys.put("layout/dup_item_batch_video_0", R.layout.dup_item_batch_video);
      sKeys.put("layout/dup_item_func_btm_0", R.layout.dup_item_func_btm);
      sKeys.put("layout/dup_item_mask_type_0", R.layout.dup_item_mask_type);
      sKeys.put("layout/dup_item_mode_0", R.layout.dup_item_mode);
      sKeys.put("layout/dup_item_special_effects_0", R.layout.dup_item_special_effects);
      sKeys.put("layout/dup_item_template_0", R.layout.dup_item_template);
      sKeys.put("layout/dup_item_transite_0", R.layout.dup_item_transite);
      sKeys.put("layout/dup_layout_dlg_title_0", R.layout.dup_layout_dlg_title);
      sKeys.put("layout/dup_layout_empty_0", R.layout.dup_layout_empty);
      sKeys.put("layout/dup_layout_rv_0", R.layout.dup_layout_rv);
      sKeys.put("layout/dup_layout_seekbar_range_0", R.layout.dup_layout_seekbar_range);
      sKeys.put("layout/dup_layout_seekbar_value_0", R.layout.dup_layout_seekbar_value);
      sKeys.put("layout/dup_layout_seekbar_value_s2_0", R.layout.dup_layout_seekbar_value_s2);
      sKeys.put("layout/dup_layout_sub_btm_func_0", R.layout.dup_layout_sub_btm_func);
      sKeys.put("layout/dup_layout_sub_play_full_0", R.layout.dup_layout_sub_play_full);
      sKeys.put("layout/dup_layout_sub_play_time_0", R.layout.dup_layout_sub_play_time);
      sKeys.put("layout/dup_layout_sub_thumbs_0", R.layout.dup_layout_sub_thumbs);
      sKeys.put("layout/dup_layout_titlebar_0", R.layout.dup_layout_titlebar);
      // Last entry; its value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to
      // LAYOUT_DUPBARITEMMODEL.
      sKeys.put("layout/dup_bar_item_model_0", R.layout.dup_bar_item_model);
    }
  }
}
