package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;

/**
 * Typed references to the views of R.layout.vm_activity_history.
 */
public abstract class VmActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.ImageView ivEdit;

  @NonNull
  public final android.widget.LinearLayout layoutEdit;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refresh;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvEdit;

  protected VmActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back, android.widget.ImageView ivEdit, android.widget.LinearLayout layoutEdit, androidx.recyclerview.widget.RecyclerView list, com.scwang.smart.refresh.layout.SmartRefreshLayout refresh, android.widget.TextView tvDelete, android.widget.TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.ivEdit = ivEdit;
    this.layoutEdit = layoutEdit;
    this.list = list;
    this.refresh = refresh;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static VmActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmActivityHistoryBinding>inflateInternal(inflater, R.layout.vm_activity_history, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root stays detached and its layout parameters are not resolved
   * against a container.
   */
  @NonNull
  public static VmActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VmActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmActivityHistoryBinding>inflateInternal(inflater, R.layout.vm_activity_history, null, false, component);
  }

  /**
   * The view must be the root of vm_activity_history, because the result is cast to this binding type.
   */
  public static VmActivityHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VmActivityHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmActivityHistoryBinding)bind(component, view, R.layout.vm_activity_history);
  }
}
