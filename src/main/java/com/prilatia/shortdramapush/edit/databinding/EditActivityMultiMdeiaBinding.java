/*
 * Declares the binding for the edit_activity_multi_mdeia layout, exposing each laid-out view and
 * the two included bindings as public final fields and holding the OriginalMakeViewModel variable
 * in mVm. Instances come from the inflate or bind factories, which pass the layout id to
 * ViewDataBinding so that the data binding mapper produces the concrete implementation, where
 * setVm is defined.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel;

public abstract class EditActivityMultiMdeiaBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final BLLinearLayout llCutTime;

  @NonNull
  public final BLLinearLayout llDeduplication;

  @NonNull
  public final BLLinearLayout llDubRole;

  @NonNull
  public final BLRelativeLayout localVideoLayout;

  @NonNull
  public final EditTaskOriginalProgressBinding progress;

  @NonNull
  public final RecyclerView rvLocal;

  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvConfigStr;

  @NonNull
  public final BLTextView tvCreate;

  @NonNull
  public final TextView tvCutStr;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final BLTextView tvRule;

  @NonNull
  public final TextView tvTutorial;

  @Bindable
  protected OriginalMakeViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the view fields
   * are assigned once here and never change.
   */
  protected EditActivityMultiMdeiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, ImageView ivTop, BLLinearLayout llCutTime,
      BLLinearLayout llDeduplication, BLLinearLayout llDubRole, BLRelativeLayout localVideoLayout,
      EditTaskOriginalProgressBinding progress, RecyclerView rvLocal,
      CommonLayoutTitlebarBinding titlebar, TextView tvConfigStr, BLTextView tvCreate,
      TextView tvCutStr, TextView tvRoleName, BLTextView tvRule, TextView tvTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivTop = ivTop;
    this.llCutTime = llCutTime;
    this.llDeduplication = llDeduplication;
    this.llDubRole = llDubRole;
    this.localVideoLayout = localVideoLayout;
    this.progress = progress;
    this.rvLocal = rvLocal;
    this.titlebar = titlebar;
    this.tvConfigStr = tvConfigStr;
    this.tvCreate = tvCreate;
    this.tvCutStr = tvCutStr;
    this.tvRoleName = tvRoleName;
    this.tvRule = tvRule;
    this.tvTutorial = tvTutorial;
  }

  public abstract void setVm(@Nullable OriginalMakeViewModel vm);

  @Nullable
  public OriginalMakeViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot follows the LayoutInflater rule: when it is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static EditActivityMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads accept a binding component, while the others pass DataBindingUtil's
   * default component.
   */
  @NonNull
  @Deprecated
  public static EditActivityMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_multi_mdeia, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the root view itself.
   */
  @NonNull
  public static EditActivityMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditActivityMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_multi_mdeia, null, false, component);
  }

  /**
   * view must be the root of an inflated edit_activity_multi_mdeia layout, and the result is cast
   * to this type.
   */
  public static EditActivityMultiMdeiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityMultiMdeiaBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditActivityMultiMdeiaBinding)bind(component, view, R.layout.edit_activity_multi_mdeia);
  }
}
