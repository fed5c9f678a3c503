/*
 * Gives typed access to the cancel and confirm texts and the SeekBar in the
 * ai_common_dlg_resolution layout. Every inflate and bind overload ends in a ViewDataBinding call
 * with that layout id, and the concrete binding's constructor fills the three fields. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and then delegate.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_video_config.R;

/**
 * Binding for R.layout.ai_common_dlg_resolution: its views with ids, no variables.
 */
public abstract class AiCommonDlgResolutionBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Filled from the view with id resolution_bar.
   */
  @NonNull
  public final SeekBar resolutionBar;

  /**
   * The concrete binding passes each view already cast; _localFieldCount is 0 because nothing is
   * observed.
   */
  protected AiCommonDlgResolutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView confirm, SeekBar resolutionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.resolutionBar = resolutionBar;
  }

  @NonNull
  public static AiCommonDlgResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false leaves adding the root view to root to the caller; root only shapes the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonDlgResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiCommonDlgResolutionBinding>inflateInternal(inflater, R.layout.ai_common_dlg_resolution, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonDlgResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonDlgResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is left unattached and gets no parent layout params.
    return ViewDataBinding.<AiCommonDlgResolutionBinding>inflateInternal(inflater, R.layout.ai_common_dlg_resolution, null, false, component);
  }

  public static AiCommonDlgResolutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonDlgResolutionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast narrows bind's base return type.
    return (AiCommonDlgResolutionBinding)bind(component, view, R.layout.ai_common_dlg_resolution);
  }
}
