/*
 * Holds references to the views of the dup_item_adjust_type layout: an ImageView, a FrameLayout
 * container, a ProgressTextView and a name TextView. The constructor stores whatever the subclass
 * passes. Every inflate and bind overload routes through ViewDataBinding with
 * R.layout.dup_item_adjust_type, so the data binding library chooses the concrete class that fills
 * the fields.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.widget.ProgressTextView;

public abstract class DupItemAdjustTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final FrameLayout layoutItem;

  @NonNull
  public final ProgressTextView progressValue;

  @NonNull
  public final TextView tvName;

  protected DupItemAdjustTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, FrameLayout layoutItem, ProgressTextView progressValue, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.layoutItem = layoutItem;
    this.progressValue = progressValue;
    this.tvName = tvName;
  }

  @NonNull
  public static DupItemAdjustTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemAdjustTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemAdjustTypeBinding>inflateInternal(inflater, R.layout.dup_item_adjust_type, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemAdjustTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemAdjustTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the item view is returned unattached and its root layout params
    // are not resolved against any parent.
    return ViewDataBinding.<DupItemAdjustTypeBinding>inflateInternal(inflater, R.layout.dup_item_adjust_type, null, false, component);
  }

  public static DupItemAdjustTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemAdjustTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dup_item_adjust_type layout for this cast to hold.
    return (DupItemAdjustTypeBinding)bind(component, view, R.layout.dup_item_adjust_type);
  }
}
