/*
 * Declares the eight view references of the edit_dlg_set_clip_start_and_end_time layout. These are
 * tvStartTime and tvEndTime, tvAddStart, tvSubStart, tvAddEnd and tvSubEnd, a cancel TextView and
 * a BLTextView confirm. The static inflate overloads without a component use DataBindingUtil's
 * default component and end in inflateInternal with this layout. bind attaches a binding to a view
 * already inflated from it. Each view is a final field filled once by the subclass constructor.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_set_clip_start_and_end_time.
 */
public abstract class EditDlgSetClipStartAndEndTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddEnd;

  @NonNull
  public final TextView tvAddStart;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSubEnd;

  @NonNull
  public final TextView tvSubStart;

  /**
   * Parameters are in alphabetical order of field name, and the subclass must pass its casts in
   * that order; swapping two TextView arguments would compile but wire the wrong views.
   */
  protected EditDlgSetClipStartAndEndTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddEnd,
      TextView tvAddStart,
      TextView tvCancel,
      BLTextView tvConfirm,
      TextView tvEndTime,
      TextView tvStartTime,
      TextView tvSubEnd,
      TextView tvSubStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddEnd = tvAddEnd;
    this.tvAddStart = tvAddStart;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvSubEnd = tvSubEnd;
    this.tvSubStart = tvSubStart;
  }

  @NonNull
  public static EditDlgSetClipStartAndEndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgSetClipStartAndEndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root; false only uses root for layout
    // parameters.
    return ViewDataBinding.<EditDlgSetClipStartAndEndTimeBinding>inflateInternal(inflater, R.layout.edit_dlg_set_clip_start_and_end_time, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgSetClipStartAndEndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgSetClipStartAndEndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDlgSetClipStartAndEndTimeBinding>inflateInternal(inflater, R.layout.edit_dlg_set_clip_start_and_end_time, null, false, component);
  }

  public static EditDlgSetClipStartAndEndTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgSetClipStartAndEndTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Routes through ViewDataBinding.bind with this layout's id.
    return (EditDlgSetClipStartAndEndTimeBinding)bind(component, view, R.layout.edit_dlg_set_clip_start_and_end_time);
  }
}
