/*
 * Gives typed, final access to eleven views of the music_selector_frag_music_with_cut layout, plus
 * the static entry points that create or attach the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in the library
 * bind with it. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * views come already found through the constructor, which MusicSelectorFragMusicWithCutBindingImpl
 * calls, and the fields are never reassigned.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;
import com.brareto.simple_music_selector.R;

/**
 * Binding for music_selector_frag_music_with_cut.
 */
public abstract class MusicSelectorFragMusicWithCutBinding extends ViewDataBinding {
  @NonNull
  public final CutMusicView cutLayout;

  @NonNull
  public final LinearLayout cutWithVolumeLayout;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView localMusic;

  @NonNull
  public final TextView musicFromVideo;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final IndicatorSeekBar sbMusicVolume;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView volumeLogo;

  @NonNull
  public final TextView webMusic;

  /**
   * Each argument is stored once in the field of the same name. _localFieldCount goes up to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected MusicSelectorFragMusicWithCutBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CutMusicView cutLayout,
      LinearLayout cutWithVolumeLayout,
      TextView endTime,
      TextView localMusic,
      TextView musicFromVideo,
      TextView musicName,
      ImageView playOrPause,
      IndicatorSeekBar sbMusicVolume,
      TextView startTime,
      ImageView volumeLogo,
      TextView webMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cutLayout = cutLayout;
    this.cutWithVolumeLayout = cutWithVolumeLayout;
    this.endTime = endTime;
    this.localMusic = localMusic;
    this.musicFromVideo = musicFromVideo;
    this.musicName = musicName;
    this.playOrPause = playOrPause;
    this.sbMusicVolume = sbMusicVolume;
    this.startTime = startTime;
    this.volumeLogo = volumeLogo;
    this.webMusic = webMusic;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params. For example, inflate(inflater, parent, false) leads to the four-argument
   * overload with the default component.
   */
  @NonNull
  public static MusicSelectorFragMusicWithCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorFragMusicWithCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorFragMusicWithCutBinding>inflateInternal(inflater, R.layout.music_selector_frag_music_with_cut, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned tree stands alone.
   */
  @NonNull
  public static MusicSelectorFragMusicWithCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorFragMusicWithCutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorFragMusicWithCutBinding>inflateInternal(inflater, R.layout.music_selector_frag_music_with_cut, null, false, component);
  }

  /**
   * view must already be the root of an inflated music_selector_frag_music_with_cut tree; the
   * library's result is cast to this type.
   */
  public static MusicSelectorFragMusicWithCutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicSelectorFragMusicWithCutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MusicSelectorFragMusicWithCutBinding)bind(component, view, R.layout.music_selector_frag_music_with_cut);
  }
}
