/*
 * Exposes the three id-bearing views of crosscutting_dlg_video_gap as final fields and supplies
 * static ways to obtain the binding, either by inflating the layout or by attaching to a root that
 * already exists. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.crosscutting_dlg_video_gap. Both bind overloads end in ViewDataBinding.bind with that
 * same id, and overloads lacking a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the id-bearing views of crosscutting_dlg_video_gap.
 */
public abstract class CrosscuttingDlgVideoGapBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned, so callers may use it without a null check.
   */
  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvValue;

  /**
   * ivOk, sbProgress and tvValue must arrive in this order from the subclass, which finds them by
   * id; _localFieldCount is passed to the base class for its field observers.
   */
  protected CrosscuttingDlgVideoGapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOk, SeekBar sbProgress, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOk = ivOk;
    this.sbProgress = sbProgress;
    this.tvValue = tvValue;
  }

  @NonNull
  public static CrosscuttingDlgVideoGapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgVideoGapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingDlgVideoGapBinding>inflateInternal(inflater, R.layout.crosscutting_dlg_video_gap, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingDlgVideoGapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root's layout_ attributes are not resolved against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgVideoGapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, fixed to a null parent and attachToRoot false.
    return ViewDataBinding.<CrosscuttingDlgVideoGapBinding>inflateInternal(inflater, R.layout.crosscutting_dlg_video_gap, null, false, component);
  }

  /**
   * view is expected to be the root of crosscutting_dlg_video_gap, the layout id passed along
   * below.
   */
  public static CrosscuttingDlgVideoGapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingDlgVideoGapBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CrosscuttingDlgVideoGapBinding)bind(component, view, R.layout.crosscutting_dlg_video_gap);
  }
}
