/*
 * Maps this module's eight binding layouts to their binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a local id from 1 to 8 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string to a layout resource id, and
 * convertBrIdToString turns a property id into its name. collectDependencies lists the mappers of
 * other libraries and modules beside this one. All tables are static and are filled once in class
 * initializers.
 */
package com.brareto.del.subtitle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.databinding.VmActivityDelSubtitleAiBindingImpl;
import com.brareto.del.subtitle.databinding.VmActivityDelWatermarkMainBindingImpl;
import com.brareto.del.subtitle.databinding.VmActivityEnterBindingImpl;
import com.brareto.del.subtitle.databinding.VmActivityHistoryBindingImpl;
import com.brareto.del.subtitle.databinding.VmDialogPayConchBindingImpl;
import com.brareto.del.subtitle.databinding.VmDlgConchPayBindingImpl;
import com.brareto.del.subtitle.databinding.VmItemGridBindingImpl;
import com.brareto.del.subtitle.databinding.VmVideoThumbFixWidthBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_VMACTIVITYDELSUBTITLEAI = 1;

  private static final int LAYOUT_VMACTIVITYDELWATERMARKMAIN = 2;

  private static final int LAYOUT_VMACTIVITYENTER = 3;

  private static final int LAYOUT_VMACTIVITYHISTORY = 4;

  private static final int LAYOUT_VMDIALOGPAYCONCH = 5;

  private static final int LAYOUT_VMDLGCONCHPAY = 6;

  private static final int LAYOUT_VMITEMGRID = 7;

  private static final int LAYOUT_VMVIDEOTHUMBFIXWIDTH = 8;

  /**
   * Maps R.layout ids to the local ids above; the capacity of 8 matches the eight puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_activity_del_subtitle_ai, LAYOUT_VMACTIVITYDELSUBTITLEAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_activity_del_watermark_main, LAYOUT_VMACTIVITYDELWATERMARKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_activity_enter, LAYOUT_VMACTIVITYENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_activity_history, LAYOUT_VMACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_dialog_pay_conch, LAYOUT_VMDIALOGPAYCONCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_dlg_conch_pay, LAYOUT_VMDLGCONCHPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_item_grid, LAYOUT_VMITEMGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_video_thumb_fix_width, LAYOUT_VMVIDEOTHUMBFIXWIDTH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.vm_item_grid gives 7, while a layout id that was never put here gives 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws instead of returning null, unlike an unknown layout id.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VMACTIVITYDELSUBTITLEAI: {
          // Only the tag with the _0 suffix is accepted. For local id 7, the tag
          // "layout/vm_item_grid_0" builds VmItemGridBindingImpl, and any other tag throws
          // IllegalArgumentException naming the received value.
          if("layout/vm_activity_del_subtitle_ai_0".equals(tag)) {
            return new VmActivityDelSubtitleAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_activity_del_subtitle_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_VMACTIVITYDELWATERMARKMAIN: {
          if("layout/vm_activity_del_watermark_main_0".equals(tag)) {
            return new VmActivityDelWatermarkMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_activity_del_watermark_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VMACTIVITYENTER: {
          if("layout/vm_activity_enter_0".equals(tag)) {
            return new VmActivityEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_activity_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_VMACTIVITYHISTORY: {
          if("layout/vm_activity_history_0".equals(tag)) {
            return new VmActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_VMDIALOGPAYCONCH: {
          if("layout/vm_dialog_pay_conch_0".equals(tag)) {
            return new VmDialogPayConchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_dialog_pay_conch is invalid. Received: " + tag);
        }
        case  LAYOUT_VMDLGCONCHPAY: {
          if("layout/vm_dlg_conch_pay_0".equals(tag)) {
            return new VmDlgConchPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_dlg_conch_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_VMITEMGRID: {
          if("layout/vm_item_grid_0".equals(tag)) {
            return new VmItemGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_item_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_VMVIDEOTHUMBFIXWIDTH: {
          if("layout/vm_video_thumb_fix_width_0".equals(tag)) {
            return new VmVideoThumbFixWidthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_video_thumb_fix_width is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of this module's eight.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read, so no index exception occurs.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a known layout with a non-null tag still reaches return null, so this
      // overload never yields a binding from this mapper.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for null or unknown tags. For example, "layout/vm_item_grid_0" gives
    // R.layout.vm_item_grid while "layout/vm_item_grid_1" gives 0; the null check keeps the
    // Integer from being unboxed as null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is in InnerBrLookup, so 0 yields "_all" and any other id, such as BR.bean's 1,
    // yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new instance of each mapper is created on every call; the list holds exactly the eight
    // entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.guide.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.picture.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.videocrop.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so its table is built only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Its keys are the same strings that
   * getDataBinder compares against, so changing one set of strings means changing the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/vm_activity_del_subtitle_ai_0", R.layout.vm_activity_del_subtitle_ai);
      sKeys.put("layout/vm_activity_del_watermark_main_0", R.layout.vm_activity_del_watermark_main);
      sKeys.put("layout/vm_activity_enter_0", R.layout.vm_activity_enter);
      sKeys.put("layout/vm_activity_history_0", R.layout.vm_activity_history);
      sKeys.put("layout/vm_dialog_pay_conch_0", R.layout.vm_dialog_pay_conch);
      sKeys.put("layout/vm_dlg_conch_pay_0", R.layout.vm_dlg_conch_pay);
      sKeys.put("layout/vm_item_grid_0", R.layout.vm_item_grid);
      sKeys.put("layout/vm_video_thumb_fix_width_0", R.layout.vm_video_thumb_fix_width);
    }
  }
}
