/*
 * Declares the typed view handles and the bindable RemixMultiMediaViewModel for the
 * edit_activity_remix_multi_mdeia layout, plus static factories that inflate or bind it. The
 * included titlebar is exposed as its own CommonLayoutTitlebarBinding field rather than as a view,
 * so callers reach its views and variables through that binding. Every factory overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the non-deprecated ones supply
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views through the constructor and
 * implements setVm.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel;

public abstract class EditActivityRemixMultiMdeiaBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final BLLinearLayout llCutTime;

  @NonNull
  public final BLLinearLayout llDeduplication;

  @NonNull
  public final BLRelativeLayout localVideoLayout;

  @NonNull
  public final RecyclerView rvLocal;

  /**
   * This field is a binding object, not a view; titlebar.getRoot() gives the root view of the
   * included layout.
   */
  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvConfigStr;

  @NonNull
  public final BLTextView tvCreate;

  @NonNull
  public final TextView tvCutStr;

  @NonNull
  public final TextView tvTutorial;

  @Bindable
  protected RemixMultiMediaViewModel mVm;

  /**
   * _localFieldCount passes straight to ViewDataBinding and sizes the subclass's observable slots.
   * The view fields are final and set once here.
   */
  protected EditActivityRemixMultiMdeiaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, BLLinearLayout llCutTime,
      BLLinearLayout llDeduplication, BLRelativeLayout localVideoLayout, RecyclerView rvLocal,
      CommonLayoutTitlebarBinding titlebar, TextView tvConfigStr, BLTextView tvCreate,
      TextView tvCutStr, TextView tvTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.llCutTime = llCutTime;
    this.llDeduplication = llDeduplication;
    this.localVideoLayout = localVideoLayout;
    this.rvLocal = rvLocal;
    this.titlebar = titlebar;
    this.tvConfigStr = tvConfigStr;
    this.tvCreate = tvCreate;
    this.tvCutStr = tvCutStr;
    this.tvTutorial = tvTutorial;
  }

  public abstract void setVm(@Nullable RemixMultiMediaViewModel vm);

  @Nullable
  public RemixMultiMediaViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityRemixMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root; in either case root supplies the
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemixMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityRemixMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_remix_multi_mdeia, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityRemixMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemixMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the layout's
    // root until the caller adds the view to a container.
    return ViewDataBinding.<EditActivityRemixMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_remix_multi_mdeia, null, false, component);
  }

  @NonNull
  public static EditActivityRemixMultiMdeiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemixMultiMdeiaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for an existing view, so view must have been inflated from this
    // layout.
    return (EditActivityRemixMultiMdeiaBinding)bind(component, view, R.layout.edit_activity_remix_multi_mdeia);
  }
}
