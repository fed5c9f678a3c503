/*
 * Resolves data binding for the activity_splash layout and turns bindable property ids back into
 * names. getLayoutId maps a root view's tag to a resource id, and getDataBinder maps that id and
 * the root view to a binding after an exact tag check. convertBrIdToString reads a fixed name
 * table. All lookups are static tables filled at class initialization and only read afterwards,
 * and collectDependencies lists the mappers of the modules and libraries this one builds on.
 */
package com.prilatia.shortdramapush;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.databinding.ActivitySplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0 can mean the layout is not handled here, since 0 is what
   * SparseIntArray.get returns for a missing key.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_splash gives 1 and reaches the case below, while any other id
    // gives 0, so the method returns null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          // Only the exact tag "layout/activity_splash_0" is accepted, and any other tag throws
          // instead of returning null.
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a registered id whose first view is tagged still ends in null.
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
    // Example: "layout/activity_splash_0" yields R.layout.activity_splash, and an unknown or null
    // tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an absent key, so 17 returns "volumeDub" and 18 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 29 equals the number of mappers added below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(29);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.crosscutting.DataBinderMapperImpl());
    result.add(new com.brareto.de_duplicate.DataBinderMapperImpl());
    result.add(new com.brareto.del.subtitle.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.lib.videoRemoveDuplicatesNvs.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.account.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.bdConvert.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.center.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.common.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.edit.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.entry.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.fileTransfer.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.flutter.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.localTask.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.pay.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.resourceSelector.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.stats.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.trim.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.upgrade.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.upload.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.videoDeDuplicateNvs.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.web.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class built on the first convertBrIdToString call, and its 18 entries mirror the BR
   * constants one for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "contentStr");
      sKeys.put(3, "desc");
      sKeys.put(4, "featherPercent");
      sKeys.put(5, "index");
      sKeys.put(6, "info");
      sKeys.put(7, "item");
      sKeys.put(8, "model");
      sKeys.put(9, "progress");
      sKeys.put(10, "rightBtnText");
      sKeys.put(11, "rule");
      sKeys.put(12, "strengthPercent");
      sKeys.put(13, "title");
      sKeys.put(14, "tw");
      sKeys.put(15, "vm");
      sKeys.put(16, "volume");
      sKeys.put(17, "volumeDub");
    }
  }

  /**
   * Built on the first getLayoutId call, and each key is the tag getDataBinder demands for the
   * same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_splash_0", com.prilatia.shortdramapush.R.layout.activity_splash);
    }
  }
}
