/*
 * Gives typed access to the five views of the crosscutting_dlg_change_volume layout: a commit
 * image and two SeekBar controls, each paired with a value TextView. Static factories inflate
 * through ViewDataBinding.inflateInternal or attach through ViewDataBinding.bind with
 * R.layout.crosscutting_dlg_change_volume. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes it as Object.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

/**
 * Abstract; instances come from the factories, and the concrete subclass fills in the views.
 */
public abstract class CrosscuttingDlgChangeVolumeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commit;

  @NonNull
  public final SeekBar volume1;

  @NonNull
  public final TextView volume1Value;

  @NonNull
  public final SeekBar volume2;

  @NonNull
  public final TextView volume2Value;

  /**
   * The two SeekBar parameters and the two TextView parameters share types, so a subclass passing
   * volume1 and volume2 in swapped order would still compile; the order here must be kept.
   */
  protected CrosscuttingDlgChangeVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView commit, SeekBar volume1, TextView volume1Value,
      SeekBar volume2, TextView volume2Value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.volume1 = volume1;
    this.volume1Value = volume1Value;
    this.volume2 = volume2;
    this.volume2Value = volume2Value;
  }

  /**
   * root lends only layout parameters when attachToRoot is false; the caller attaches the view
   * later.
   */
  @NonNull
  public static CrosscuttingDlgChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_dlg_change_volume, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller owns attaching the returned root view.
   */
  @NonNull
  public static CrosscuttingDlgChangeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_dlg_change_volume, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating a new one.
   */
  public static CrosscuttingDlgChangeVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingDlgChangeVolumeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the library maps this layout id to a subclass of this type.
    return (CrosscuttingDlgChangeVolumeBinding)bind(component, view, R.layout.crosscutting_dlg_change_volume);
  }
}
