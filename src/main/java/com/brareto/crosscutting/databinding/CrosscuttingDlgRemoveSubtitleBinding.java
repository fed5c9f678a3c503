/*
 * Gives typed access to the five views of the crosscutting_dlg_remove_subtitle layout: a commit
 * image and two SeekBar controls, feather and intensity, each paired with a value TextView. Static
 * factories inflate through ViewDataBinding.inflateInternal or attach through
 * ViewDataBinding.bind, always with R.layout.crosscutting_dlg_remove_subtitle. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * Object-component overloads.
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
 * Abstract; callers obtain instances only from the factories, and a concrete subclass supplies the
 * views.
 */
public abstract class CrosscuttingDlgRemoveSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commit;

  @NonNull
  public final SeekBar feather;

  @NonNull
  public final TextView featherValue;

  @NonNull
  public final SeekBar intensity;

  @NonNull
  public final TextView intensityValue;

  /**
   * feather and intensity share the SeekBar type and their value fields share TextView, so a
   * subclass that swaps arguments still compiles; the order here must be kept.
   */
  protected CrosscuttingDlgRemoveSubtitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView commit, SeekBar feather, TextView featherValue,
      SeekBar intensity, TextView intensityValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.feather = feather;
    this.featherValue = featherValue;
    this.intensity = intensity;
    this.intensityValue = intensityValue;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static CrosscuttingDlgRemoveSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgRemoveSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_dlg_remove_subtitle, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must add the returned root view to a hierarchy.
   */
  @NonNull
  public static CrosscuttingDlgRemoveSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgRemoveSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_dlg_remove_subtitle, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static CrosscuttingDlgRemoveSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingDlgRemoveSubtitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the library maps this layout id to a subclass of this type.
    return (CrosscuttingDlgRemoveSubtitleBinding)bind(component, view, R.layout.crosscutting_dlg_remove_subtitle);
  }
}
