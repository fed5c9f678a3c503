/*
 * Exposes the two id-bearing views of crosscutting_dlg_video_preview, an ImageView and a
 * SimplePlayerView, as final fields, and provides static factories to obtain the binding. Inflate
 * overloads route to ViewDataBinding.inflateInternal and bind overloads route to
 * ViewDataBinding.bind, each given R.layout.crosscutting_dlg_video_preview. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated forms that
 * take it as an Object.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.exoplayer.SimplePlayerView;
import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_dlg_video_preview.
 */
public abstract class CrosscuttingDlgVideoPreviewBinding extends ViewDataBinding {
  /**
   * Both fields are assigned once in the constructor and are declared non-null.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final SimplePlayerView player;

  /**
   * close must come before player, matching the argument order of the subclass call;
   * _localFieldCount goes to the base class.
   */
  protected CrosscuttingDlgVideoPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, SimplePlayerView player) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.player = player;
  }

  @NonNull
  public static CrosscuttingDlgVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view joins root or only takes layout params from
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingDlgVideoPreviewBinding>inflateInternal(inflater, R.layout.crosscutting_dlg_video_preview, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingDlgVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingDlgVideoPreviewBinding>inflateInternal(inflater, R.layout.crosscutting_dlg_video_preview, null, false, component);
  }

  /**
   * view should be the root view of crosscutting_dlg_video_preview.
   */
  public static CrosscuttingDlgVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingDlgVideoPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base helper returns a general ViewDataBinding, which is cast here to this type.
    return (CrosscuttingDlgVideoPreviewBinding)bind(component, view, R.layout.crosscutting_dlg_video_preview);
  }
}
