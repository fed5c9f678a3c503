/*
 * Gives typed access to the three views of the crosscutting_bar_item_group layout and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, each passing R.layout.crosscutting_bar_item_group so the library can
 * return the matching concrete binding. The overloads that take no component fill it in with
 * DataBindingUtil.getDefaultComponent().
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;
import com.brareto.crosscutting.timeline.BarDrawView;

/**
 * Abstract, so callers obtain instances only through the static factories; the concrete subclass
 * locates the views and passes them up.
 */
public abstract class CrosscuttingBarItemGroupBinding extends ViewDataBinding {
  @NonNull
  public final BarDrawView barMaskView;

  @NonNull
  public final FrameLayout layoutItems;

  @NonNull
  public final FrameLayout layoutTransition;

  /**
   * Protected so only a subclass can call it; each view is stored once into a final field and
   * never reassigned.
   */
  protected CrosscuttingBarItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarDrawView barMaskView, FrameLayout layoutItems, FrameLayout layoutTransition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barMaskView = barMaskView;
    this.layoutItems = layoutItems;
    this.layoutTransition = layoutTransition;
  }

  /**
   * A non-null root with attachToRoot false lets the inflater use root's layout parameters without
   * adding the new view to it.
   */
  @NonNull
  public static CrosscuttingBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_bar_item_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root view to
   * a hierarchy itself.
   */
  @NonNull
  public static CrosscuttingBarItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_bar_item_group, null, false, component);
  }

  public static CrosscuttingBarItemGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingBarItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the library maps this layout id to a subclass of this type.
    return (CrosscuttingBarItemGroupBinding)bind(component, view, R.layout.crosscutting_bar_item_group);
  }
}
