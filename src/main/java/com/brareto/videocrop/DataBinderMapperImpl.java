/*
 * Turns layout resource ids and view tags into binding objects for the one data-bound layout here,
 * video_crop_activity_main. getDataBinder translates the resource id into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and only then builds
 * VideoCropActivityMainBindingImpl. getLayoutId goes the other way, from a tag string to a
 * resource id. collectDependencies returns two more mappers, one from the base adapters library
 * and one from com.brareto.ui.
 */
package com.brareto.videocrop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.videocrop.databinding.VideoCropActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean "not a layout of this mapper".
     */
    private static final int LAYOUT_VIDEOCROPACTIVITYMAIN = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP =
            new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_crop_activity_main, LAYOUT_VIDEOCROPACTIVITYMAIN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // An unknown layout id comes back as 0, skips the whole block and ends in null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout on an untagged view is an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
              case  LAYOUT_VIDEOCROPACTIVITYMAIN: {
                // The tag must equal this exact string. Any other non-null tag throws here instead
                // of falling through to null.
                if ("layout/video_crop_activity_main_0".equals(tag)) {
                    return new VideoCropActivityMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for video_crop_activity_main is invalid. Received: " + tag);
              }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unregistered tag both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so SparseArray.get returns null for every other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.brareto.ui.DataBinderMapperImpl());
        return result;
    }

    /**
     * Each table lives in its own nested class, so its static block runs only when that table is
     * first used.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/video_crop_activity_main_0", R.layout.video_crop_activity_main);
        }
    }
}
