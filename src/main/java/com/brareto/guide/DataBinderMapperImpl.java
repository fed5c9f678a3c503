package com.brareto.guide;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.guide.databinding.GuideActivityFirstGuideBindingImpl;
import com.brareto.guide.databinding.GuideDlgGuideBindingImpl;
import com.brareto.guide.databinding.GuideFragGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_GUIDEACTIVITYFIRSTGUIDE = 1;

  private static final int LAYOUT_GUIDEDLGGUIDE = 2;

  private static final int LAYOUT_GUIDEFRAGGUIDE = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.guide.R.layout.guide_activity_first_guide, LAYOUT_GUIDEACTIVITYFIRSTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.guide.R.layout.guide_dlg_guide, LAYOUT_GUIDEDLGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.guide.R.layout.guide_frag_guide, LAYOUT_GUIDEFRAGGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GUIDEACTIVITYFIRSTGUIDE: {
          if ("layout/guide_activity_first_guide_0".equals(tag)) {
            return new GuideActivityFirstGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_activity_first_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEDLGGUIDE: {
          if ("layout/guide_dlg_guide_0".equals(tag)) {
            return new GuideDlgGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_dlg_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEFRAGGUIDE: {
          if ("layout/guide_frag_guide_0".equals(tag)) {
            return new GuideFragGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_frag_guide is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/guide_activity_first_guide_0", com.brareto.guide.R.layout.guide_activity_first_guide);
      sKeys.put("layout/guide_dlg_guide_0", com.brareto.guide.R.layout.guide_dlg_guide);
      sKeys.put("layout/guide_frag_guide_0", com.brareto.guide.R.layout.guide_frag_guide);
    }
  }
}
