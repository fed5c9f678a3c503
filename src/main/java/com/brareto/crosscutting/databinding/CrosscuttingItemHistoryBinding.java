/*
 * Gives typed access to the nine id-bearing views of the crosscutting_item_history layout, plus
 * static entry points that either inflate that layout or attach to a view tree already built from
 * it. Every inflate path ends in ViewDataBinding.inflateInternal with
 * R.layout.crosscutting_item_history, and bind ends in the superclass bind with the same id, so
 * that layout id ties all the entry points together. Overloads without a component argument fetch
 * DataBindingUtil's default component and forward it. A subclass such as
 * CrosscuttingItemHistoryBindingImpl fills the view fields through the protected constructor.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_item_history.
 */
public abstract class CrosscuttingItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView checkResult;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView date;

  @NonNull
  public final CheckBox deleteFlag;

  @NonNull
  public final TextView failed;

  /**
   * Receives the view registered under R.id.id; the subclass passes its slot 3 here.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView progressing;

  @NonNull
  public final TextView toEdit;

  @NonNull
  public final TextView tvTime;

  protected CrosscuttingItemHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checkResult, ImageView cover, TextView date, CheckBox deleteFlag, TextView failed, TextView id_2, TextView progressing, TextView toEdit, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkResult = checkResult;
    this.cover = cover;
    this.date = date;
    this.deleteFlag = deleteFlag;
    this.failed = failed;
    this.id_2 = id_2;
    this.progressing = progressing;
    this.toEdit = toEdit;
    this.tvTime = tvTime;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static CrosscuttingItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemHistoryBinding>inflateInternal(inflater, R.layout.crosscutting_item_history, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingItemHistoryBinding>inflateInternal(inflater, R.layout.crosscutting_item_history, null, false, component);
  }

  public static CrosscuttingItemHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingItemHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from crosscutting_item_history.
    return (CrosscuttingItemHistoryBinding)bind(component, view, R.layout.crosscutting_item_history);
  }
}
