/*
 * Declares the typed view references and the bindable view model for the remix-by-role edit video
 * layout, plus static factories that inflate that layout or bind an existing view to it. A
 * subclass fills the final fields through the protected constructor and supplies setVm. The
 * factories return the binding instance created for the layout's resource id.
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

public abstract class EditActivityRemixByRoleEditVideoBinding extends ViewDataBinding {


  public final android.widget.ImageView ivClose;
  public final android.widget.ImageView ivDrag;
  public final android.widget.LinearLayout llBottomFuncs;
  /**
   * Binding of the included video preview layout, not a plain view.
   */
  public final com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding preview;
  public final androidx.recyclerview.widget.RecyclerView rvSceneList;
  public final android.widget.TextView tvDeduplicationConfig;
  public final android.widget.TextView tvEditSubtitle;
  public final com.noober.background.view.BLTextView tvOutput;
  public final android.widget.TextView tvRemoveSubtitle;
  public final android.widget.TextView tvSetVideoReact;
  public final android.widget.TextView tvVideoTime;
  /**
   * Observable model slot returned by getVm and set by the subclass's setVm.
   */
  @Bindable
  @Nullable
  protected com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel mVm;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks; the view arguments come
   * from its mapped bindings array, in this order.
   */
  protected EditActivityRemixByRoleEditVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView ivClose, android.widget.ImageView ivDrag
      , android.widget.LinearLayout llBottomFuncs
      , com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding preview
      , androidx.recyclerview.widget.RecyclerView rvSceneList, android.widget.TextView tvDeduplicationConfig
      , android.widget.TextView tvEditSubtitle
      , com.noober.background.view.BLTextView tvOutput, android.widget.TextView tvRemoveSubtitle
      , android.widget.TextView tvSetVideoReact, android.widget.TextView tvVideoTime
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDrag = ivDrag;
    this.llBottomFuncs = llBottomFuncs;
    this.preview = preview;
    this.rvSceneList = rvSceneList;
    this.tvDeduplicationConfig = tvDeduplicationConfig;
    this.tvEditSubtitle = tvEditSubtitle;
    this.tvOutput = tvOutput;
    this.tvRemoveSubtitle = tvRemoveSubtitle;
    this.tvSetVideoReact = tvSetVideoReact;
    this.tvVideoTime = tvVideoTime;
  }

  /**
   * Implemented by the subclass, which stores the model and marks it dirty for the next pass.
   */
  public abstract void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel Vm);

  @Nullable
  public com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityRemixByRoleEditVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleEditVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id; attachToRoot decides whether the new tree is added to root.
    return ViewDataBinding.<EditActivityRemixByRoleEditVideoBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_activity_remix_by_role_edit_video, root, attachToRoot, component);
  }
  @NonNull
  public static EditActivityRemixByRoleEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleEditVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EditActivityRemixByRoleEditVideoBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_activity_remix_by_role_edit_video, null, false, component);
  }
  @NonNull
  public static EditActivityRemixByRoleEditVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleEditVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one; the cast
    // assumes the view came from it.
    return (EditActivityRemixByRoleEditVideoBinding)bind(component, view, com.prilatia.shortdramapush.edit.R.layout.edit_activity_remix_by_role_edit_video);
  }
}
