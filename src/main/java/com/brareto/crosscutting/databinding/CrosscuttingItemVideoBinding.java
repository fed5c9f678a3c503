/*
 * Gives typed access to the six id-bearing views of crosscutting_item_video, one of which is a
 * plain View rather than a widget. Inflating or binding always goes through
 * R.layout.crosscutting_item_video, via ViewDataBinding.inflateInternal or the superclass bind.
 * The overloads that take no component look up DataBindingUtil's default component and forward it.
 * CrosscuttingItemVideoBindingImpl supplies the views through the protected constructor.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_item_video.
 */
public abstract class CrosscuttingItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView index;

  /**
   * Typed only as View, so any view class in the layout with this id fits.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView videoName;

  protected CrosscuttingItemVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView add, ImageView cover, ImageView delete, TextView index, View mask, TextView videoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.cover = cover;
    this.delete = delete;
    this.index = index;
    this.mask = mask;
    this.videoName = videoName;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static CrosscuttingItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemVideoBinding>inflateInternal(inflater, R.layout.crosscutting_item_video, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root's layout parameters come from whatever container the caller
   * later adds it to.
   */
  @NonNull
  public static CrosscuttingItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemVideoBinding>inflateInternal(inflater, R.layout.crosscutting_item_video, null, false, component);
  }

  public static CrosscuttingItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingItemVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of a tree inflated from crosscutting_item_video; the cast
    // depends on that.
    return (CrosscuttingItemVideoBinding)bind(component, view, R.layout.crosscutting_item_video);
  }
}
