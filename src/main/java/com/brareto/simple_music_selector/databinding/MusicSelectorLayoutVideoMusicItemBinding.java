/*
 * Gives typed, final access to the seven views of one music_selector_layout_video_music_item row:
 * four ImageViews and three TextViews. The static methods create the binding either by inflating
 * that layout or by binding an already inflated root. Each overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent() to its counterpart.
 * MusicSelectorLayoutVideoMusicItemBindingImpl supplies the views through the constructor.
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
import com.brareto.simple_music_selector.R;

/**
 * Binding for music_selector_layout_video_music_item.
 */
public abstract class MusicSelectorLayoutVideoMusicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImagePause;

  @NonNull
  public final ImageView ivMusicPlaying;

  @NonNull
  public final ImageView playStatusIv;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView useTv;

  /**
   * Fields are set once from the arguments and never change; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected MusicSelectorLayoutVideoMusicItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivHead,
      ImageView ivImagePause,
      ImageView ivMusicPlaying,
      ImageView playStatusIv,
      TextView tvLocation,
      TextView tvName,
      TextView useTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivImagePause = ivImagePause;
    this.ivMusicPlaying = ivMusicPlaying;
    this.playStatusIv = playStatusIv;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.useTv = useTv;
  }

  /**
   * root may be null; with attachToRoot false it only lends layout params and the row is returned
   * unattached.
   */
  @NonNull
  public static MusicSelectorLayoutVideoMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorLayoutVideoMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorLayoutVideoMusicItemBinding>inflateInternal(inflater, R.layout.music_selector_layout_video_music_item, root, attachToRoot, component);
  }

  @NonNull
  public static MusicSelectorLayoutVideoMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and does not attach, so the row's root gets no parent layout params.
   */
  @NonNull
  @Deprecated
  public static MusicSelectorLayoutVideoMusicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorLayoutVideoMusicItemBinding>inflateInternal(inflater, R.layout.music_selector_layout_video_music_item, null, false, component);
  }

  /**
   * The view must be the root of this layout; the library result is cast to this binding type.
   */
  public static MusicSelectorLayoutVideoMusicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicSelectorLayoutVideoMusicItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MusicSelectorLayoutVideoMusicItemBinding)bind(component, view, R.layout.music_selector_layout_video_music_item);
  }
}
