/*
 * Holds typed references to the eight text views of the edit_task_original_progress layout, plus a
 * nullable progress value. Its static factories either inflate that layout or attach to a view
 * already inflated from it. Every factory goes through ViewDataBinding, which builds the subclass
 * that implements setProgress. The overloads without a component argument pass the default
 * component to the deprecated ones that take it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditTaskOriginalProgressBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView tv1;

  @NonNull
  public final BLTextView tv2;

  @NonNull
  public final BLTextView tv3;

  @NonNull
  public final BLTextView tv4;

  @NonNull
  public final BLTextView tvLabel1;

  @NonNull
  public final BLTextView tvLabel2;

  @NonNull
  public final BLTextView tvLabel3;

  @NonNull
  public final BLTextView tvLabel4;

  /**
   * Written by the subclass's setProgress and returned by getProgress; it is null until set, and
   * null selects no step.
   */
  @Bindable
  protected Integer mProgress;

  /**
   * The subclass looks up and casts the views; this constructor only keeps them.
   */
  protected EditTaskOriginalProgressBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, BLTextView tv1, BLTextView tv2, BLTextView tv3, BLTextView tv4,
      BLTextView tvLabel1, BLTextView tvLabel2, BLTextView tvLabel3, BLTextView tvLabel4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  @NonNull
  public static EditTaskOriginalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTaskOriginalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return ViewDataBinding.<EditTaskOriginalProgressBinding>inflateInternal(inflater, R.layout.edit_task_original_progress, root, attachToRoot, component);
  }

  @NonNull
  public static EditTaskOriginalProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTaskOriginalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditTaskOriginalProgressBinding>inflateInternal(inflater, R.layout.edit_task_original_progress, null, false, component);
  }

  public static EditTaskOriginalProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTaskOriginalProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an edit_task_original_progress layout.
    return (EditTaskOriginalProgressBinding)bind(component, view, R.layout.edit_task_original_progress);
  }
}
