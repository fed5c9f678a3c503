/*
 * Declares the typed view references for the vm_item_history layout and the static entry points
 * that create a binding for it. Every inflate overload ends in inflateInternal with that layout
 * id, and the overloads without a component fill in the default component from DataBindingUtil.
 * bind wraps a view that is already inflated instead of inflating a new one. The concrete subclass
 * finds the views and passes them to the protected constructor, which only stores them.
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
import com.noober.background.view.BLTextView;

public abstract class VmItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitTime;

  @NonNull
  public final BLTextView compose;

  @NonNull
  public final BLTextView delete;

  @NonNull
  public final TextView estimateDuration;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvTaskId;

  @NonNull
  public final RoundRectView view1;

  protected VmItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitTime, BLTextView compose, BLTextView delete, TextView estimateDuration,
      ImageView ivThumb, TextView productName, TextView status, TextView tvTaskId,
      RoundRectView view1) {
    // _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTime = commitTime;
    this.compose = compose;
    this.delete = delete;
    this.estimateDuration = estimateDuration;
    this.ivThumb = ivThumb;
    this.productName = productName;
    this.status = status;
    this.tvTaskId = tvTaskId;
    this.view1 = view1;
  }

  @NonNull
  public static VmItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot pass through unchanged: with attachToRoot false, the parent only
    // supplies layout params, and the caller must add the root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmItemHistoryBinding>inflateInternal(inflater, R.layout.vm_item_history, root, attachToRoot, component);
  }

  @NonNull
  public static VmItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater builds no layout params for the root, so the container it
    // is later added to decides them.
    return ViewDataBinding.<VmItemHistoryBinding>inflateInternal(inflater, R.layout.vm_item_history, null, false, component);
  }

  public static VmItemHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VmItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created for the view, and the cast expects that
    // view to come from vm_item_history.
    return (VmItemHistoryBinding)bind(component, view, R.layout.vm_item_history);
  }
}
