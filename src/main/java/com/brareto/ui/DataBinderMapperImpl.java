/*
 * Resolves the two dialog layouts of this module to their binding classes. getDataBinder turns a
 * resource layout id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the expected string, and only then constructs the matching Impl; getLayoutId goes
 * the other way, from that tag string back to the resource id. Layouts it does not know give null
 * or 0.
 */
package com.brareto.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ui.databinding.UiDialogInputTextBindingImpl;
import com.brareto.ui.databinding.UiDialogReportVideoExceptionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get answers 0 for an absent key, and 0 is what
   * the > 0 tests read as unknown.
   */
  private static final int LAYOUT_UIDIALOGINPUTTEXT = 1;

  private static final int LAYOUT_UIDIALOGREPORTVIDEOEXCEPTION = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.ui.R.layout.ui_dialog_input_text, LAYOUT_UIDIALOGINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.ui.R.layout.ui_dialog_report_video_exception, LAYOUT_UIDIALOGREPORTVIDEOEXCEPTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from a known layout without a tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_UIDIALOGINPUTTEXT: {
          // The same layout with any other tag throws instead of falling through to null.
          if ("layout/ui_dialog_input_text_0".equals(tag)) {
            return new UiDialogInputTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_dialog_input_text is invalid. Received: " + tag);
        }
        case  LAYOUT_UIDIALOGREPORTVIDEOEXCEPTION: {
          if ("layout/ui_dialog_report_video_exception_0".equals(tag)) {
            return new UiDialogReportVideoExceptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_dialog_report_video_exception is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The switch below has no cases, so a known layout with a tagged first view still ends in
    // null; an untagged one throws.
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
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same value treated as a miss above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each holder's table is built when the holder class is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/ui_dialog_input_text_0", com.brareto.ui.R.layout.ui_dialog_input_text);
      sKeys.put("layout/ui_dialog_report_video_exception_0", com.brareto.ui.R.layout.ui_dialog_report_video_exception);
    }
  }
}
