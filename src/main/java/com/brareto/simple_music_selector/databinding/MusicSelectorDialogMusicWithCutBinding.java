/*
 * Holds the fourteen views with ids of music_selector_dialog_music_with_cut: text views, linear
 * layouts, an ImageView, a CutMusicView and an IndicatorSeekBar from the shared ui package. As in
 * the other bindings, every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id, the overloads without a component supply DataBindingUtil.getDefaultComponent(), and
 * bind wraps an already inflated root after the mapper checks its tag. Each field is final and set
 * once by the constructor.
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
 * Binding for music_selector_dialog_music_with_cut.
 */
public abstract class MusicSelectorDialogMusicWithCutBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  /**
   * Typed as the module's own CutMusicView, so if the layout switches to another view class this
   * field's type must change with it.
   */
  @NonNull
  public final CutMusicView cutLayout;

  @NonNull
  public final LinearLayout cutWithVolumeLayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout llAudioMenu;

  @NonNull
  public final TextView localMusic;

  @NonNull
  public final TextView musicFromVideo;

  @NonNull
  public final LinearLayout musicVolAdjustLayout;

  @NonNull
  public final ImageView playOrPause;

  /**
   * An IndicatorSeekBar from com.brareto.ui; the mapper for that package is among those that
   * collectDependencies returns.
   */
  @NonNull
  public final IndicatorSeekBar sbMusicVolume;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView webMusic;

  /**
   * Fourteen views in alphabetical order of their field names, from confirm to webMusic; a
   * concrete class must pass them in exactly this order, since several share a type and a swap
   * would still compile.
   */
  protected MusicSelectorDialogMusicWithCutBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      TextView confirm,
      CutMusicView cutLayout,
      LinearLayout cutWithVolumeLayout,
      TextView delete,
      TextView endTime,
      LinearLayout llAudioMenu,
      TextView localMusic,
      TextView musicFromVideo,
      LinearLayout musicVolAdjustLayout,
      ImageView playOrPause,
      IndicatorSeekBar sbMusicVolume,
      TextView startTime,
      TextView totalTime,
      TextView webMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.cutLayout = cutLayout;
    this.cutWithVolumeLayout = cutWithVolumeLayout;
    this.delete = delete;
    this.endTime = endTime;
    this.llAudioMenu = llAudioMenu;
    this.localMusic = localMusic;
    this.musicFromVideo = musicFromVideo;
    this.musicVolAdjustLayout = musicVolAdjustLayout;
    this.playOrPause = playOrPause;
    this.sbMusicVolume = sbMusicVolume;
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.webMusic = webMusic;
  }

  @NonNull
  public static MusicSelectorDialogMusicWithCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorDialogMusicWithCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorDialogMusicWithCutBinding>inflateInternal(inflater, R.layout.music_selector_dialog_music_with_cut, root, attachToRoot, component);
  }

  @NonNull
  public static MusicSelectorDialogMusicWithCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorDialogMusicWithCutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to place the returned root
    // itself.
    return ViewDataBinding.<MusicSelectorDialogMusicWithCutBinding>inflateInternal(inflater, R.layout.music_selector_dialog_music_with_cut, null, false, component);
  }

  public static MusicSelectorDialogMusicWithCutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicSelectorDialogMusicWithCutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the mapper compares the view's tag with
    // "layout/music_selector_dialog_music_with_cut_0".
    return (MusicSelectorDialogMusicWithCutBinding)bind(component, view, R.layout.music_selector_dialog_music_with_cut);
  }
}
