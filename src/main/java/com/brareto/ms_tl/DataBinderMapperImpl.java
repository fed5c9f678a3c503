/*
 * Resolves data-binding requests for this module's two layouts, play control and bar item group. A
 * framework layout id is turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, and the
 * root view's tag must then name that layout's variant before a binding is built. getLayoutId and
 * convertBrIdToString answer from the two static lookup tables. The base adapters mapper is
 * returned as a dependency.
 */
package com.brareto.ms_tl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.databinding.MsComposeLayoutPlayControlBindingImpl;
import com.brareto.ms_tl.databinding.MsTlBarItemGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids and binding tags to binding classes. Layouts from other modules
 * are left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, because SparseIntArray.get returns 0 for a layout id that is not in the
   * table.
   */
  private static final int LAYOUT_MSCOMPOSELAYOUTPLAYCONTROL = 1;

  private static final int LAYOUT_MSTLBARITEMGROUP = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_compose_layout_play_control, LAYOUT_MSCOMPOSELAYOUTPLAYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_tl_bar_item_group, LAYOUT_MSTLBARITEMGROUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout belongs to another module, so this method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout variant, so a view without one cannot be matched to a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MSCOMPOSELAYOUTPLAYCONTROL: {
          // Only the tag ending in _0 is accepted; any other tag for this layout throws.
          if ("layout/ms_compose_layout_play_control_0".equals(tag)) {
            return new MsComposeLayoutPlayControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_compose_layout_play_control is invalid. Received: " + tag);
        }
        case  LAYOUT_MSTLBARITEMGROUP: {
          if ("layout/ms_tl_bar_item_group_0".equals(tag)) {
            return new MsTlBarItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_tl_bar_item_group is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so known layouts still reach the final null after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, mapped to "_all", is known; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so layouts not handled here can be resolved there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/ms_compose_layout_play_control_0", com.brareto.ms_tl.R.layout.ms_compose_layout_play_control);
      sKeys.put("layout/ms_tl_bar_item_group_0", com.brareto.ms_tl.R.layout.ms_tl_bar_item_group);
    }
  }
}
