/*
 * Gives typed access to the four views of the commit-task loading layout through the AndroidX data
 * binding library: the ImageView back, the Button back2, the ImageView loading and the
 * RecyclerView statusList. The static inflate and bind helpers pass the layout resource to
 * ViewDataBinding, which creates the concrete binding with the views already located.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.crosscutting.R;

public abstract class CrosscuttingActCommitTaskLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button back2;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final RecyclerView statusList;

  /**
   * Stores the references as given; _localFieldCount is how many child objects the concrete
   * binding observes.
   */
  protected CrosscuttingActCommitTaskLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button back2, ImageView loading,
      RecyclerView statusList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.back2 = back2;
    this.loading = loading;
    this.statusList = statusList;
  }

  /**
   * Uses the default component from DataBindingUtil.
   */
  @NonNull
  public static CrosscuttingActCommitTaskLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrosscuttingActCommitTaskLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<CrosscuttingActCommitTaskLoadingBinding>inflateInternal(inflater, R.layout.crosscutting_act_commit_task_loading, root, attachToRoot, component);
  }

  /**
   * Overload with no parent that uses the default component.
   */
  @NonNull
  public static CrosscuttingActCommitTaskLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrosscuttingActCommitTaskLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, this returns a detached tree.
    return ViewDataBinding.<CrosscuttingActCommitTaskLoadingBinding>inflateInternal(inflater, R.layout.crosscutting_act_commit_task_loading, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static CrosscuttingActCommitTaskLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CrosscuttingActCommitTaskLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library finds or creates the binding for this layout id, which is why the cast holds.
    return (CrosscuttingActCommitTaskLoadingBinding)bind(component, view, R.layout.crosscutting_act_commit_task_loading);
  }
}
