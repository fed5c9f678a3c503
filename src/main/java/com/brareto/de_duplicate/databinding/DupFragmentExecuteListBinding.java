/*
 * Exposes the views of the dup_fragment_execute_list layout: two BLButton buttons, a Guideline, a
 * loading ImageView and three description TextViews. None of them is an included binding, so the
 * subclass passes 0 local fields and nothing is observed. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.dup_fragment_execute_list, and the constructor only stores the
 * views it is given.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.noober.background.view.BLButton;

public abstract class DupFragmentExecuteListBinding extends ViewDataBinding {
  @NonNull
  public final BLButton btnBack;

  @NonNull
  public final BLButton btnStop;

  /**
   * A ConstraintLayout positioning helper that draws nothing. It is exposed like the other views
   * so it can be read or adjusted in code.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  protected DupFragmentExecuteListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton btnBack, BLButton btnStop, Guideline guideline,
      ImageView ivLoading, TextView tvDesc1, TextView tvDesc2, TextView tvDesc3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnStop = btnStop;
    this.guideline = guideline;
    this.ivLoading = ivLoading;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
  }

  @NonNull
  public static DupFragmentExecuteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupFragmentExecuteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupFragmentExecuteListBinding>inflateInternal(inflater, R.layout.dup_fragment_execute_list, root, attachToRoot, component);
  }

  @NonNull
  public static DupFragmentExecuteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupFragmentExecuteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view comes back unattached and its root layout params are
    // not resolved against a parent.
    return ViewDataBinding.<DupFragmentExecuteListBinding>inflateInternal(inflater, R.layout.dup_fragment_execute_list, null, false, component);
  }

  public static DupFragmentExecuteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupFragmentExecuteListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated dup_fragment_execute_list layout.
    return (DupFragmentExecuteListBinding)bind(component, view, R.layout.dup_fragment_execute_list);
  }
}
