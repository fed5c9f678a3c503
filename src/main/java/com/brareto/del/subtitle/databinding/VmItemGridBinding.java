/*
 * Gives typed access to the five views with ids in the vm_item_grid layout: a RoundRectView
 * container, the cover, status and check ImageViews, and the status TextView. It also provides the
 * static ways to get a binding. Each inflate overload ends in inflateInternal with
 * R.layout.vm_item_grid, and each bind overload casts the binding found for an existing view.
 * Overloads that take no component pass DataBindingUtil.getDefaultComponent(), and the concrete
 * subclass fills in the views through the protected constructor.
 */
package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.del.subtitle.R;

public abstract class VmItemGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RoundRectView layout1;

  @NonNull
  public final TextView tvStatus;

  /**
   * Stores the views as passed, with no null checks, so the caller must hand each view to its
   * matching slot; _localFieldCount goes to the superclass, which uses it to track observable
   * fields.
   */
  protected VmItemGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck, ImageView ivCover, ImageView ivStatus, RoundRectView layout1,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.ivStatus = ivStatus;
    this.layout1 = layout1;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static VmItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one. With attachToRoot false, root
    // only supplies layout parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmItemGridBinding>inflateInternal(inflater, R.layout.vm_item_grid, root, attachToRoot, component);
  }

  @NonNull
  public static VmItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<VmItemGridBinding>inflateInternal(inflater, R.layout.vm_item_grid, null, false, component);
  }

  public static VmItemGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VmItemGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated vm_item_grid layout. If the returned binding is of
    // another type, the cast throws ClassCastException.
    return (VmItemGridBinding)bind(component, view, R.layout.vm_item_grid);
  }
}
