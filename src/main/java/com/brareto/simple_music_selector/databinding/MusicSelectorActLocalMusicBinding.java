/*
 * Exposes the five views with ids in music_selector_act_local_music as public fields and offers
 * static ways to get an instance. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads, which inflate the layout
 * by resource id through ViewDataBinding.inflateInternal; bind instead wraps a view that is
 * already inflated. The fields are filled once, in the constructor, by
 * MusicSelectorActLocalMusicBindingImpl.
 */
package com.brareto.simple_music_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.widget.EditTextWithDel;

/**
 * Binding for music_selector_act_local_music.
 */
public abstract class MusicSelectorActLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView noMusic;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EditTextWithDel searchContent;

  /**
   * View parameters come in alphabetical order of their names, not in layout order, and the
   * concrete class maps its slot array onto this order. _localFieldCount is the number of observed
   * fields, which the concrete class passes as 0.
   */
  protected MusicSelectorActLocalMusicBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      TextView cancelSearch,
      ImageView close,
      TextView noMusic,
      RecyclerView rv,
      EditTextWithDel searchContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.close = close;
    this.noMusic = noMusic;
    this.rv = rv;
    this.searchContent = searchContent;
  }

  @NonNull
  public static MusicSelectorActLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorActLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorActLocalMusicBinding>inflateInternal(inflater, R.layout.music_selector_act_local_music, root, attachToRoot, component);
  }

  @NonNull
  public static MusicSelectorActLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorActLocalMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root to a view tree
    // itself.
    return ViewDataBinding.<MusicSelectorActLocalMusicBinding>inflateInternal(inflater, R.layout.music_selector_act_local_music, null, false, component);
  }

  public static MusicSelectorActLocalMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicSelectorActLocalMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolved through the module's mapper, so the view must be the root of this layout and carry
    // its tag, or the mapper throws.
    return (MusicSelectorActLocalMusicBinding)bind(component, view, R.layout.music_selector_act_local_music);
  }
}
