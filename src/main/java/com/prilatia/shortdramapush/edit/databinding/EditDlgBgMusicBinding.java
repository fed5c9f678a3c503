/*
 * Holds typed references to the views of the edit_dlg_bg_music layout and exposes static inflate
 * and bind helpers. These return the concrete binding through the data binding library. No
 * bindable variables are declared, so callers work with the switch, list and two text views
 * directly. The included title bar has its own binding. Overloads without a component use
 * DataBindingUtil's default one.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgBgMusicBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView extractMusic;

  /**
   * List for the dialog content; nothing here sets an adapter or data on it.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final Switch swMusic;

  /**
   * Child binding of the included common title bar.
   */
  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final BLTextView volumeAdjust;

  protected EditDlgBgMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView extractMusic, RecyclerView rvContent, Switch swMusic,
      CommonLayoutDlgTitlebarBinding titleBar, BLTextView volumeAdjust) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extractMusic = extractMusic;
    this.rvContent = rvContent;
    this.swMusic = swMusic;
    this.titleBar = titleBar;
    this.volumeAdjust = volumeAdjust;
  }

  @NonNull
  public static EditDlgBgMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgBgMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return (EditDlgBgMusicBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.edit_dlg_bg_music, null, false, component);
  }

  @NonNull
  public static EditDlgBgMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgBgMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root.
    return (EditDlgBgMusicBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.edit_dlg_bg_music, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgBgMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgBgMusicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class bind result for this layout id to this type.
    return (EditDlgBgMusicBinding)bind(component, view, R.layout.edit_dlg_bg_music);
  }
}
