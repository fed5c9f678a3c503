/*
 * Gives typed, final access to seven views of the music_selector_music_layout: a close ImageView,
 * a RadioGroup with three RadioButtons, a TextView and a ViewPager. The static inflate and bind
 * methods create the binding from that layout id. Each overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards the call. MusicSelectorMusicLayoutBindingImpl
 * passes the found views into the constructor.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.brareto.simple_music_selector.R;

/**
 * Binding for music_selector_music_layout.
 */
public abstract class MusicSelectorMusicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final RadioButton localMusic;

  @NonNull
  public final RadioButton onlineMusic;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton soundEffect;

  @NonNull
  public final TextView videoExtract;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are stored once in the same-named fields; _localFieldCount is handed to
   * ViewDataBinding.
   */
  protected MusicSelectorMusicLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView close,
      RadioButton localMusic,
      RadioButton onlineMusic,
      RadioGroup radioGroup,
      RadioButton soundEffect,
      TextView videoExtract,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.localMusic = localMusic;
    this.onlineMusic = onlineMusic;
    this.radioGroup = radioGroup;
    this.soundEffect = soundEffect;
    this.videoExtract = videoExtract;
    this.viewPager = viewPager;
  }

  /**
   * attachToRoot true adds the tree to root; false keeps it detached and uses root only for layout
   * params.
   */
  @NonNull
  public static MusicSelectorMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so every inflate overload produces the same view tree.
   */
  @NonNull
  @Deprecated
  public static MusicSelectorMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorMusicLayoutBinding>inflateInternal(inflater, R.layout.music_selector_music_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MusicSelectorMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicSelectorMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MusicSelectorMusicLayoutBinding>inflateInternal(inflater, R.layout.music_selector_music_layout, null, false, component);
  }

  public static MusicSelectorMusicLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated root of this layout and casts the library result to this type.
   */
  @Deprecated
  public static MusicSelectorMusicLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MusicSelectorMusicLayoutBinding)bind(component, view, R.layout.music_selector_music_layout);
  }
}
