/*
 * Abstract binding for video_crop_activity_main that exposes the close and compose image views and
 * the VideoCropView as final fields. The inflate overloads inflate that layout, and the bind
 * overloads attach to a view that is already inflated. Overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads that take one. The concrete
 * object comes from ViewDataBinding's inflateInternal or bind, using the layout id.
 */
package com.brareto.videocrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.videocrop.R;
import com.brareto.videocrop.view.VideoCropView;

public abstract class VideoCropActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView compose;

  @NonNull
  public final VideoCropView cropView;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and VideoCropActivityMainBindingImpl passes
   * 0.
   */
  protected VideoCropActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ImageView compose, VideoCropView cropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.compose = compose;
    this.cropView = cropView;
  }

  @NonNull
  public static VideoCropActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoCropActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoCropActivityMainBinding>inflateInternal(inflater, R.layout.video_crop_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static VideoCropActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoCropActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params apply to the root.
    return ViewDataBinding.<VideoCropActivityMainBinding>inflateInternal(inflater, R.layout.video_crop_activity_main, null, false, component);
  }

  @NonNull
  public static VideoCropActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoCropActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds VideoCropActivityMainBindingImpl for this layout. A
    // view whose tag does not match makes the mapper throw instead.
    return (VideoCropActivityMainBinding)bind(component, view, R.layout.video_crop_activity_main);
  }
}
