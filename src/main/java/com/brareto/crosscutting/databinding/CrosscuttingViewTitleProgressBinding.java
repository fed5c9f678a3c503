/*
 * Gives typed access to the two id-bearing views of crosscutting_view_title_progress: a
 * HorizontalProgressBar and a title LinearLayout. Every inflate overload calls
 * ViewDataBinding.inflateInternal with R.layout.crosscutting_view_title_progress, and bind calls
 * the superclass bind with the same id. Overloads that take no component use DataBindingUtil's
 * default component. CrosscuttingViewTitleProgressBindingImpl supplies both views through the
 * protected constructor.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.widget.HorizontalProgressBar;
import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_view_title_progress.
 */
public abstract class CrosscuttingViewTitleProgressBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalProgressBar progress;

  /**
   * A child of the root rather than the root itself; the subclass fills it from slot 1.
   */
  @NonNull
  public final LinearLayout titleLayout;

  protected CrosscuttingViewTitleProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalProgressBar progress, LinearLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.titleLayout = titleLayout;
  }

  /**
   * If attachToRoot is true, the inflated view is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static CrosscuttingViewTitleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingViewTitleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingViewTitleProgressBinding>inflateInternal(inflater, R.layout.crosscutting_view_title_progress, root, attachToRoot, component);
  }

  /**
   * No parent is given, and nothing is attached.
   */
  @NonNull
  public static CrosscuttingViewTitleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingViewTitleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingViewTitleProgressBinding>inflateInternal(inflater, R.layout.crosscutting_view_title_progress, null, false, component);
  }

  public static CrosscuttingViewTitleProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingViewTitleProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for the root of a tree inflated from crosscutting_view_title_progress.
    return (CrosscuttingViewTitleProgressBinding)bind(component, view, R.layout.crosscutting_view_title_progress);
  }
}
