/*
 * Holds the close ImageView, the XTabLayout and the ViewPager of music_selector_act_select_music
 * and gives the static ways to get one. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, the ones without a component using
 * DataBindingUtil.getDefaultComponent(); bind wraps a root view that was inflated already.
 */
package com.brareto.simple_music_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.brareto.simple_music_selector.R;

/**
 * Binding for music_selector_act_select_music.
 */
public abstract class MusicSelectorActSelectMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive in alphabetical order of their names; the concrete class passes 0 as
   * _localFieldCount since it observes no fields.
   */
  protected MusicSelectorActSelectMusicBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView close,
      XTabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MusicSelectorActSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the new views to root, false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorActSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorActSelectMusicBinding>inflateInternal(inflater, R.layout.music_selector_act_select_music, root, attachToRoot, component);
  }

  @NonNull
  public static MusicSelectorActSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorActSelectMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorActSelectMusicBinding>inflateInternal(inflater, R.layout.music_selector_act_select_music, null, false, component);
  }

  public static MusicSelectorActSelectMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicSelectorActSelectMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks that the view carries the tag "layout/music_selector_act_select_music_0"
    // before it creates the binding.
    return (MusicSelectorActSelectMusicBinding)bind(component, view, R.layout.music_selector_act_select_music);
  }
}
