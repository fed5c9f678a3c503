/*
 * Finds the binding class for a view of this module in two steps: INTERNAL_LAYOUT_ID_LOOKUP turns
 * an R.layout id into a local number from 1 to 7, and a switch on that number checks the root
 * view's tag against the one string expected for that layout before creating the matching
 * BindingImpl. getLayoutId runs the other way, from tag string to R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup.
 * collectDependencies returns the mappers of three other packages, which the data binding library
 * asks as well. The layout table, the switch and the tag table list the same seven layouts and
 * must be changed together.
 */
package com.brareto.simple_music_selector;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.databinding.MusicSelectorActLocalMusicBindingImpl;
import com.brareto.simple_music_selector.databinding.MusicSelectorDialogDownloadMusicByUrlBindingImpl;
import com.brareto.simple_music_selector.databinding.MusicSelectorLayoutVideoMusicItemBindingImpl;
import com.brareto.simple_music_selector.databinding.MusicSelectorActSelectMusicBindingImpl;
import com.brareto.simple_music_selector.databinding.MusicSelectorDialogMusicWithCutBindingImpl;
import com.brareto.simple_music_selector.databinding.MusicSelectorFragMusicWithCutBindingImpl;
import com.brareto.simple_music_selector.databinding.MusicSelectorMusicLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids and view tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout that does not belong to this module.
   */
  private static final int LAYOUT_MUSICSELECTORACTLOCALMUSIC = 1;

  private static final int LAYOUT_MUSICSELECTORDIALOGDOWNLOADMUSICBYURL = 2;

  private static final int LAYOUT_MUSICSELECTORLAYOUTVIDEOMUSICITEM = 3;

  private static final int LAYOUT_MUSICSELECTORACTSELECTMUSIC = 4;

  private static final int LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT = 5;

  private static final int LAYOUT_MUSICSELECTORFRAGMUSICWITHCUT = 6;

  private static final int LAYOUT_MUSICSELECTORMUSICLAYOUT = 7;

  /**
   * Sized for the seven layouts of the module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_act_local_music, LAYOUT_MUSICSELECTORACTLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_dialog_download_music_by_url, LAYOUT_MUSICSELECTORDIALOGDOWNLOADMUSICBYURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_layout_video_music_item, LAYOUT_MUSICSELECTORLAYOUTVIDEOMUSICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_act_select_music, LAYOUT_MUSICSELECTORACTSELECTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_dialog_music_with_cut, LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_frag_music_with_cut, LAYOUT_MUSICSELECTORFRAGMUSICWITHCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_selector_music_layout, LAYOUT_MUSICSELECTORMUSICLAYOUT);
  }

  /**
   * Example: for R.layout.music_selector_act_local_music the lookup gives 1, the tag must equal
   * "layout/music_selector_act_local_music_0", and a MusicSelectorActLocalMusicBindingImpl is
   * returned. A layout id from elsewhere gives 0 and so null; a known layout whose root has no tag
   * throws RuntimeException, and one with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag is rejected before the switch, so every case below compares against a
      // non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by equals against one literal; a tag from another layout
      // reaching a case means the layout id passed in does not match the view.
      switch(localizedLayoutId) {
        case  LAYOUT_MUSICSELECTORACTLOCALMUSIC: {
          if("layout/music_selector_act_local_music_0".equals(tag)) {
            return new MusicSelectorActLocalMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_act_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORDIALOGDOWNLOADMUSICBYURL: {
          if("layout/music_selector_dialog_download_music_by_url_0".equals(tag)) {
            return new MusicSelectorDialogDownloadMusicByUrlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_dialog_download_music_by_url is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORLAYOUTVIDEOMUSICITEM: {
          if("layout/music_selector_layout_video_music_item_0".equals(tag)) {
            return new MusicSelectorLayoutVideoMusicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_layout_video_music_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORACTSELECTMUSIC: {
          if("layout/music_selector_act_select_music_0".equals(tag)) {
            return new MusicSelectorActSelectMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_act_select_music is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT: {
          if("layout/music_selector_dialog_music_with_cut_0".equals(tag)) {
            return new MusicSelectorDialogMusicWithCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_dialog_music_with_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORFRAGMUSICWITHCUT: {
          if("layout/music_selector_frag_music_with_cut_0".equals(tag)) {
            return new MusicSelectorFragMusicWithCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_music_with_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORMUSICLAYOUT: {
          if("layout/music_selector_music_layout_0".equals(tag)) {
            return new MusicSelectorMusicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_music_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for an inflation that yields several root views; only the tag of views[0] is checked.
   * The switch has no cases, so after the tag check every path returns null, the seven layouts of
   * this module included.
   */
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

  /**
   * Reverse of the switch's tags, e.g. "layout/music_selector_music_layout_0" gives
   * R.layout.music_selector_music_layout; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is known, giving "_all"; for any other id SparseArray.get returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list is built on each call, with capacity 3 for the three mappers added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is filled only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Seven entries whose keys are the same strings the switch in getDataBinder compares against;
   * like InnerBrLookup it is filled on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/music_selector_act_local_music_0", R.layout.music_selector_act_local_music);
      sKeys.put("layout/music_selector_dialog_download_music_by_url_0", R.layout.music_selector_dialog_download_music_by_url);
      sKeys.put("layout/music_selector_layout_video_music_item_0", R.layout.music_selector_layout_video_music_item);
      sKeys.put("layout/music_selector_act_select_music_0", R.layout.music_selector_act_select_music);
      sKeys.put("layout/music_selector_dialog_music_with_cut_0", R.layout.music_selector_dialog_music_with_cut);
      sKeys.put("layout/music_selector_frag_music_with_cut_0", R.layout.music_selector_frag_music_with_cut);
      sKeys.put("layout/music_selector_music_layout_0", R.layout.music_selector_music_layout);
    }
  }
}
