/*
 * Holds typed view references and two bindable volume fractions for the edit_dlg_bg_music_volume
 * layout. Static inflate and bind helpers return the concrete binding via the data binding
 * library. Callers set volume and volumeDub, and the subclass converts each to an integer percent
 * for its seek bar and value text. The title bar comes from an included layout with its own
 * binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgBgMusicVolumeBinding extends ViewDataBinding {
  /**
   * Slider for mVolume; sbProgressDub is the slider for mVolumeDub.
   */
  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final SeekBar sbProgressDub;

  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelDub;

  /**
   * Shows mVolume as a whole-number percent; tvValueDub does the same for mVolumeDub.
   */
  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueDub;

  /**
   * Read during binding; change it only through setVolume so the subclass flags a rebind.
   */
  @Bindable
  protected float mVolume;

  @Bindable
  protected float mVolumeDub;

  protected EditDlgBgMusicVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar sbProgress, SeekBar sbProgressDub, CommonLayoutDlgTitlebarBinding titleBar,
      TextView tvLabel, TextView tvLabelDub, TextView tvValue, TextView tvValueDub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbProgress = sbProgress;
    this.sbProgressDub = sbProgressDub;
    this.titleBar = titleBar;
    this.tvLabel = tvLabel;
    this.tvLabelDub = tvLabelDub;
    this.tvValue = tvValue;
    this.tvValueDub = tvValueDub;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setVolume(float volume);

  public float getVolume() {
    return mVolume;
  }

  public abstract void setVolumeDub(float volumeDub);

  public float getVolumeDub() {
    return mVolumeDub;
  }

  @NonNull
  public static EditDlgBgMusicVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgBgMusicVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return (EditDlgBgMusicVolumeBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.edit_dlg_bg_music_volume, null, false, component);
  }

  @NonNull
  public static EditDlgBgMusicVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgBgMusicVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the view to root only when attachToRoot is true.
    return (EditDlgBgMusicVolumeBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.edit_dlg_bg_music_volume, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgBgMusicVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgBgMusicVolumeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditDlgBgMusicVolumeBinding)bind(component, view, R.layout.edit_dlg_bg_music_volume);
  }
}
