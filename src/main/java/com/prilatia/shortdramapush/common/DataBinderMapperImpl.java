/*
 * Turns a layout resource id and an inflated root view into the generated binding class for five
 * layouts of this module. It also maps tag strings back to layout ids, and binding-property ids
 * back to names. A layout resource id is first translated to a local id from 1 to 5 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that layout's expected tag string
 * before a binding is constructed. The two nested lookup classes hold the reverse tables, and
 * collectDependencies lists the mappers of the other modules this one depends on.
 */
package com.prilatia.shortdramapush.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.databinding.CommonActivityWaitBindingImpl;
import com.prilatia.shortdramapush.common.databinding.CommonDialogDoubleBindingImpl;
import com.prilatia.shortdramapush.common.databinding.CommonDialogProBindingImpl;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBindingImpl;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONACTIVITYWAIT = 1;

  private static final int LAYOUT_COMMONDIALOGDOUBLE = 2;

  private static final int LAYOUT_COMMONDIALOGPRO = 3;

  private static final int LAYOUT_COMMONLAYOUTDLGTITLEBAR = 4;

  private static final int LAYOUT_COMMONLAYOUTTITLEBAR = 5;

  /**
   * Keyed by R.layout id and valued by local id. SparseIntArray.get returns 0 for an absent key,
   * which is why the local ids start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_wait, LAYOUT_COMMONACTIVITYWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_double, LAYOUT_COMMONDIALOGDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_pro, LAYOUT_COMMONDIALOGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_dlg_titlebar, LAYOUT_COMMONLAYOUTDLGTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_titlebar, LAYOUT_COMMONLAYOUTTITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not registered here, such as common_layout_progress, yields 0, so control
    // skips to return null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every supported layout root must carry a tag; a root without one fails with a
      // RuntimeException before any layout-specific check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONACTIVITYWAIT: {
          // The tag must match the expected string exactly; any other tag, including another
          // layout's tag, ends in an IllegalArgumentException.
          if ("layout/common_activity_wait_0".equals(tag)) {
            return new CommonActivityWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGDOUBLE: {
          if ("layout/common_dialog_double_0".equals(tag)) {
            return new CommonDialogDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_double is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGPRO: {
          if ("layout/common_dialog_pro_0".equals(tag)) {
            return new CommonDialogProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTDLGTITLEBAR: {
          if ("layout/common_layout_dlg_titlebar_0".equals(tag)) {
            return new CommonLayoutDlgTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_dlg_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTTITLEBAR: {
          if ("layout/common_layout_titlebar_0".equals(tag)) {
            return new CommonLayoutTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_titlebar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the five registered ones, because each registered case
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    // Check view, then tag
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined: for a known layout it throws if that tag is
      // missing, and otherwise the method still returns null without building a binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 both for a null tag and for an unknown tag. For example,
    // "layout/common_dialog_pro_0" gives R.layout.common_dialog_pro, while any unlisted string
    // gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside the keys 0 to 5 in InnerBrLookup, so 4 maps to
    // "title" while 6 maps to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the eight dependency mappers in the order they are added; the initial capacity matches
    // that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.center.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table from binding-property id to name, with six entries numbered by this table's own
   * order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "desc");
      sKeys.put(2, "info");
      sKeys.put(3, "rightBtnText");
      sKeys.put(4, "title");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each expected root tag string maps to its R.layout
   * id, and getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/common_activity_wait_0", R.layout.common_activity_wait);
      sKeys.put("layout/common_dialog_double_0", R.layout.common_dialog_double);
      sKeys.put("layout/common_dialog_pro_0", R.layout.common_dialog_pro);
      sKeys.put("layout/common_layout_dlg_titlebar_0", R.layout.common_layout_dlg_titlebar);
      sKeys.put("layout/common_layout_titlebar_0", R.layout.common_layout_titlebar);
    }
  }
}
