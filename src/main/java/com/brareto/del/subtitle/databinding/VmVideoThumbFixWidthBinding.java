/*
 * Gives typed access to the two views with ids in the vm_video_thumb_fix_width layout, a
 * LinearLayout named layoutThumb and a BLView named viewCenterLine, plus static factories. Every
 * inflate overload ends in inflateInternal with R.layout.vm_video_thumb_fix_width, and both bind
 * overloads cast the binding found for an existing view. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(), and the subclass fills in the views through the protected
 * constructor.
 */
package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;
import com.noober.background.view.BLView;

public abstract class VmVideoThumbFixWidthBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutThumb;

  @NonNull
  public final BLView viewCenterLine;

  /**
   * Keeps the given views as they are. Both fields are final and marked non-null, so the layout
   * must contain both ids.
   */
  protected VmVideoThumbFixWidthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutThumb, BLView viewCenterLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutThumb = layoutThumb;
    this.viewCenterLine = viewCenterLine;
  }

  @NonNull
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the new view is added to root; with false, root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes the component as a plain Object and passes it unchanged to inflateInternal.
    return ViewDataBinding.<VmVideoThumbFixWidthBinding>inflateInternal(inflater, R.layout.vm_video_thumb_fix_width, root, attachToRoot, component);
  }

  @NonNull
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates a detached view, which the caller must add to a parent
    // itself.
    return ViewDataBinding.<VmVideoThumbFixWidthBinding>inflateInternal(inflater, R.layout.vm_video_thumb_fix_width, null, false, component);
  }

  public static VmVideoThumbFixWidthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VmVideoThumbFixWidthBinding bind(@NonNull View view, @Nullable Object component) {
    // If the binding found for the view is of another layout's type, the cast throws
    // ClassCastException.
    return (VmVideoThumbFixWidthBinding)bind(component, view, R.layout.vm_video_thumb_fix_width);
  }
}
