/*
 * Declares typed references to the views of the remix-by-role multi-media layout, including an
 * included title bar binding, together with a bindable RemixByRoleMultiMediaViewModel and static
 * factories. The factories either inflate the layout by resource id or bind an existing view. Both
 * return the binding registered for that layout, which fills these fields through the protected
 * constructor and implements setVm.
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

public abstract class EditActivityRemixByRoleMultiMdeiaBinding extends ViewDataBinding {


  public final android.widget.FrameLayout flContent;
  public final com.noober.background.view.BLLinearLayout llCutTime;
  public final com.noober.background.view.BLLinearLayout llDeduplication;
  public final com.noober.background.view.BLRelativeLayout localVideoLayout;
  public final androidx.recyclerview.widget.RecyclerView rvLocal;
  /**
   * Binding of the included title bar layout, not a plain view.
   */
  public final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding titlebar;
  public final android.widget.TextView tvConfigStr;
  public final com.noober.background.view.BLTextView tvCreate;
  public final android.widget.TextView tvCutStr;
  public final com.noober.background.view.BLTextView tvRule;
  public final android.widget.TextView tvTutorial;
  /**
   * Observable model slot returned by getVm; only a subclass's setVm changes it.
   */
  @Bindable
  @Nullable
  protected com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel mVm;

  /**
   * Subclasses pass the count of fields they observe and the views cast out of their mapped
   * bindings array, in this parameter order.
   */
  protected EditActivityRemixByRoleMultiMdeiaBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout flContent, com.noober.background.view.BLLinearLayout llCutTime
      , com.noober.background.view.BLLinearLayout llDeduplication
      , com.noober.background.view.BLRelativeLayout localVideoLayout
      , androidx.recyclerview.widget.RecyclerView rvLocal
      , com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding titlebar
      , android.widget.TextView tvConfigStr, com.noober.background.view.BLTextView tvCreate
      , android.widget.TextView tvCutStr, com.noober.background.view.BLTextView tvRule
      , android.widget.TextView tvTutorial
  ) {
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
    this.tvRule = tvRule;
    this.tvTutorial = tvTutorial;
  }

  /**
   * Left to the subclass, which decides how a new model triggers rebinding.
   */
  public abstract void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel Vm);

  @Nullable
  public com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityRemixByRoleMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<EditActivityRemixByRoleMultiMdeiaBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_activity_remix_by_role_multi_mdeia, root, attachToRoot, component);
  }
  @NonNull
  public static EditActivityRemixByRoleMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the returned root is not attached to any container.
    return ViewDataBinding.<EditActivityRemixByRoleMultiMdeiaBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_activity_remix_by_role_multi_mdeia, null, false, component);
  }
  @NonNull
  public static EditActivityRemixByRoleMultiMdeiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleMultiMdeiaBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout; the cast assumes the view was inflated from
    // it.
    return (EditActivityRemixByRoleMultiMdeiaBinding)bind(component, view, com.prilatia.shortdramapush.edit.R.layout.edit_activity_remix_by_role_multi_mdeia);
  }
}
