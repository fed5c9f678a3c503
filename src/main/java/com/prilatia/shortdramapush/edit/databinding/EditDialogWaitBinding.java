/*
 * Declares the wait dialog's binding, holding seven view references and a bindable WaitViewModel.
 * The subclass implements setVm and fills the text views from the model's LiveData fields. Static
 * inflate and bind methods create it from the edit_dialog_wait layout. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.ui.WaitViewModel;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDialogWaitBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guide;

  @NonNull
  public final ImageView ivLoading;

  public final TextView tvBack;

  public final TextView tvHint;

  public final TextView tvMsgContent;

  public final TextView tvMsgTitle;

  public final TextView tvProgressText;

  /**
   * Set through setVm in the subclass and read by getVm; it is null until a model is bound.
   */
  @Bindable
  protected WaitViewModel mVm;

  /**
   * Views must be supplied in this order; the subclass takes them from fixed slots of its bindings
   * array.
   */
  protected EditDialogWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guide, ImageView ivLoading, TextView tvBack, TextView tvHint,
      TextView tvMsgContent, TextView tvMsgTitle, TextView tvProgressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guide = guide;
    this.ivLoading = ivLoading;
    this.tvBack = tvBack;
    this.tvHint = tvHint;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTitle = tvMsgTitle;
    this.tvProgressText = tvProgressText;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setVm(@Nullable WaitViewModel vm);

  @Nullable
  public WaitViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<EditDialogWaitBinding>inflateInternal(inflater, R.layout.edit_dialog_wait, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return ViewDataBinding.<EditDialogWaitBinding>inflateInternal(inflater, R.layout.edit_dialog_wait, null, false, component);
  }

  public static EditDialogWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogWaitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from edit_dialog_wait.
    return (EditDialogWaitBinding)bind(component, view, R.layout.edit_dialog_wait);
  }
}
