/*
 * Exposes the two id-bearing views of crosscutting_item_compose_step, an ImageView and a TextView,
 * and offers static factories to obtain the binding. The factories either inflate the layout
 * through ViewDataBinding.inflateInternal or attach to an existing root through
 * ViewDataBinding.bind, always with R.layout.crosscutting_item_compose_step. Overloads that omit a
 * component supply DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_item_compose_step.
 */
public abstract class CrosscuttingItemComposeStepBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor, so the reference never changes for the life of the binding.
   */
  @NonNull
  public final ImageView complete;

  @NonNull
  public final TextView step;

  /**
   * complete precedes step in the parameter list, and the subclass must pass them in that order;
   * _localFieldCount is handed to the base class.
   */
  protected CrosscuttingItemComposeStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView complete, TextView step) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.step = step;
  }

  @NonNull
  public static CrosscuttingItemComposeStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated row to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemComposeStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemComposeStepBinding>inflateInternal(inflater, R.layout.crosscutting_item_compose_step, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingItemComposeStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemComposeStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemComposeStepBinding>inflateInternal(inflater, R.layout.crosscutting_item_compose_step, null, false, component);
  }

  /**
   * view must be the root view of crosscutting_item_compose_step.
   */
  public static CrosscuttingItemComposeStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingItemComposeStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general binding returned by the base helper is cast to this class.
    return (CrosscuttingItemComposeStepBinding)bind(component, view, R.layout.crosscutting_item_compose_step);
  }
}
