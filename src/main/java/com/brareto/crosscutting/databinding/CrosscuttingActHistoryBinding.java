/*
 * Exposes the history screen's seven id-bearing views as public final fields, among them a
 * CheckBox, two TextViews, a RecyclerView and a SmartRefreshLayout. Static factories either
 * inflate R.layout.crosscutting_act_history or bind a view already built from it. Each overload
 * without a component adds DataBindingUtil.getDefaultComponent() and delegates to the overload
 * that takes one; those call ViewDataBinding with the layout id. The concrete subclass supplies
 * every field through the constructor, in the parameter order below.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_act_history.
 */
public abstract class CrosscuttingActHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allCheck;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout deleteAllLayout;

  @NonNull
  public final TextView deleteEnable;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * The subclass supplies each view from the slot that mapBindings filled for its id; nothing here
   * checks for null.
   */
  protected CrosscuttingActHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox allCheck, ImageView back, TextView delete, LinearLayout deleteAllLayout, TextView deleteEnable, RecyclerView list, SmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCheck = allCheck;
    this.back = back;
    this.delete = delete;
    this.deleteAllLayout = deleteAllLayout;
    this.deleteEnable = deleteEnable;
    this.list = list;
    this.refresh = refresh;
  }

  @NonNull
  public static CrosscuttingActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root is
    // used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingActHistoryBinding>inflateInternal(inflater, R.layout.crosscutting_act_history, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingActHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the layout_ attributes on the screen's root view stay
    // unresolved until the caller attaches it.
    return ViewDataBinding.<CrosscuttingActHistoryBinding>inflateInternal(inflater, R.layout.crosscutting_act_history, null, false, component);
  }

  public static CrosscuttingActHistoryBinding bind(@NonNull View view) {
    // For a view inflated outside these factories; it must come from this layout for the cast
    // below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingActHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes the view was inflated from crosscutting_act_history.
    return (CrosscuttingActHistoryBinding)bind(component, view, R.layout.crosscutting_act_history);
  }
}
