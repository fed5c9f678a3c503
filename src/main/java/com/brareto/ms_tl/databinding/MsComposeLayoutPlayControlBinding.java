/*
 * Gives typed access to the five views of ms_compose_layout_play_control. The static inflate
 * methods create the layout through ViewDataBinding.inflateInternal, and bind wraps a view that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component.
 * The binding's concrete subclass passes the views to the constructor, which stores them in final
 * fields.
 */
package com.brareto.ms_tl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.R;

/**
 * Binding for ms_compose_layout_play_control: play button, current time, progress bar, total time and full-screen button.
 */
public abstract class MsComposeLayoutPlayControlBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.SeekBar playProgress;

  @NonNull
  public final android.widget.TextView tvTotalTime;

  @NonNull
  public final android.widget.ImageView ivFull;

  /**
   * Subclasses pass the binding component, root view and count of observed fields on to
   * ViewDataBinding, together with the views found in the layout.
   */
  protected MsComposeLayoutPlayControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivPlay, android.widget.TextView tvTime, android.widget.SeekBar playProgress, android.widget.TextView tvTotalTime, android.widget.ImageView ivFull) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
    this.playProgress = playProgress;
    this.tvTotalTime = tvTotalTime;
    this.ivFull = ivFull;
  }

  @NonNull
  public static MsComposeLayoutPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsComposeLayoutPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsComposeLayoutPlayControlBinding>inflateInternal(inflater, R.layout.ms_compose_layout_play_control, root, attachToRoot, component);
  }

  @NonNull
  public static MsComposeLayoutPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsComposeLayoutPlayControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the root view.
    return ViewDataBinding.<MsComposeLayoutPlayControlBinding>inflateInternal(inflater, R.layout.ms_compose_layout_play_control, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  public static MsComposeLayoutPlayControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsComposeLayoutPlayControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper building this layout's binding for the view's tag.
    return (MsComposeLayoutPlayControlBinding)bind(component, view, R.layout.ms_compose_layout_play_control);
  }
}
