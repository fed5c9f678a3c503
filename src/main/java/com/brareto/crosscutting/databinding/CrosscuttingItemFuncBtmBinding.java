/*
 * Exposes the four id-bearing views of crosscutting_item_func_btm, two ImageViews, a TextView and
 * a LinearLayout, and offers static factories to obtain the binding. Inflation runs through
 * ViewDataBinding.inflateInternal and attaching to an existing root runs through
 * ViewDataBinding.bind, each with R.layout.crosscutting_item_func_btm. Overloads lacking a
 * component fill it from DataBindingUtil.getDefaultComponent() and call the deprecated
 * Object-typed versions.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_item_func_btm.
 */
public abstract class CrosscuttingItemFuncBtmBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and is declared non-null for callers.
   */
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivCheckFlag;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutItem;

  /**
   * img and ivCheckFlag share a type, so swapping them in a call would still compile yet misassign
   * the fields; _localFieldCount goes to the base class.
   */
  protected CrosscuttingItemFuncBtmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView img, ImageView ivCheckFlag, TextView label, LinearLayout layoutItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.ivCheckFlag = ivCheckFlag;
    this.label = label;
    this.layoutItem = layoutItem;
  }

  @NonNull
  public static CrosscuttingItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemFuncBtmBinding>inflateInternal(inflater, R.layout.crosscutting_item_func_btm, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemFuncBtmBinding>inflateInternal(inflater, R.layout.crosscutting_item_func_btm, null, false, component);
  }

  /**
   * view is expected to be the root of crosscutting_item_func_btm.
   */
  public static CrosscuttingItemFuncBtmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingItemFuncBtmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding that the base helper returns to this class.
    return (CrosscuttingItemFuncBtmBinding)bind(component, view, R.layout.crosscutting_item_func_btm);
  }
}
