package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;

/**
 * Typed references to the views of R.layout.vm_activity_enter.
 */
public abstract class VmActivityEnterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.FrameLayout layoutTip;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvHistory;

  @NonNull
  public final android.widget.TextView tvModeText;

  @NonNull
  public final android.widget.TextView tvModeWatermark;

  @NonNull
  public final androidx.media3.ui.PlayerView videoView;

  protected VmActivityEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back, android.widget.ImageView ivCover, android.widget.FrameLayout layoutTip, android.widget.TextView title, android.widget.TextView tvDesc, android.widget.TextView tvHistory, android.widget.TextView tvModeText, android.widget.TextView tvModeWatermark, androidx.media3.ui.PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.ivCover = ivCover;
    this.layoutTip = layoutTip;
    this.title = title;
    this.tvDesc = tvDesc;
    this.tvHistory = tvHistory;
    this.tvModeText = tvModeText;
    this.tvModeWatermark = tvModeWatermark;
    this.videoView = videoView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static VmActivityEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmActivityEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmActivityEnterBinding>inflateInternal(inflater, R.layout.vm_activity_enter, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root stays detached and its layout parameters are not resolved
   * against a container.
   */
  @NonNull
  public static VmActivityEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmActivityEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmActivityEnterBinding>inflateInternal(inflater, R.layout.vm_activity_enter, null, false, component);
  }

  /**
   * The view must be the root of vm_activity_enter, because the result is cast to this binding type.
   */
  public static VmActivityEnterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VmActivityEnterBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmActivityEnterBinding)bind(component, view, R.layout.vm_activity_enter);
  }
}
