/*
 * Typed holder for the views of the dup_act_batch_export layout. Each public final field is one
 * view with an id, and the constructor fills all of them once, from arguments a subclass supplies.
 * The static inflate and bind methods create instances by handing the layout id to
 * ViewDataBinding; the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and then reach the same internal calls. The included title
 * bar arrives as its own DupLayoutTitlebarBinding and is registered as a contained binding of this
 * one.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.de_duplicate.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public abstract class DupActBatchExportBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters are in name order, not layout order; the subclass picks each
   * argument from its own slot index.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final BLConstraintLayout layoutStep1;

  @NonNull
  public final BLConstraintLayout layoutStep2;

  @NonNull
  public final BLConstraintLayout layoutStep3;

  @NonNull
  public final DupLayoutTitlebarBinding layoutTitle;

  @NonNull
  public final Space line1;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final BLTextView tvChooseTemplate;

  @NonNull
  public final BLTextView tvCompose;

  @NonNull
  public final BLTextView tvStep1;

  @NonNull
  public final BLTextView tvStep2;

  @NonNull
  public final BLTextView tvStep3;

  protected DupActBatchExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv1, BLConstraintLayout layoutStep1, BLConstraintLayout layoutStep2,
      BLConstraintLayout layoutStep3, DupLayoutTitlebarBinding layoutTitle, Space line1,
      RecyclerView rvContent, TextView tv2, TextView tv3, TextView tv5, TextView tv7, TextView tv8,
      TextView tv9, BLTextView tvChooseTemplate, BLTextView tvCompose, BLTextView tvStep1,
      BLTextView tvStep2, BLTextView tvStep3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.layoutStep3 = layoutStep3;
    this.layoutTitle = layoutTitle;
    // Links the included title bar binding to this one right after it is assigned; the
    // implementation subclass forwards invalidation, lifecycle and execution to this field.
    setContainedBinding(this.layoutTitle);
    this.line1 = line1;
    this.rvContent = rvContent;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv5 = tv5;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvChooseTemplate = tvChooseTemplate;
    this.tvCompose = tvCompose;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  /**
   * Inflates with a parent whose layout parameters apply to the root; when attachToRoot is true
   * the root is also added to that parent.
   */
  @NonNull
  public static DupActBatchExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActBatchExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupActBatchExportBinding>inflateInternal(inflater, R.layout.dup_act_batch_export, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout parameters are applied and the root is not
   * attached anywhere.
   */
  @NonNull
  public static DupActBatchExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActBatchExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupActBatchExportBinding>inflateInternal(inflater, R.layout.dup_act_batch_export, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it must be the root of dup_act_batch_export, because
   * that layout id is passed along with it.
   */
  public static DupActBatchExportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupActBatchExportBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupActBatchExportBinding)bind(component, view, R.layout.dup_act_batch_export);
  }
}
