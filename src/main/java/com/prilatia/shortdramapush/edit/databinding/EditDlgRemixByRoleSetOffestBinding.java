/*
 * Exposes the views of edit_dlg_remix_by_role_set_offest (an ImageView and three SeekBars) as
 * final fields, together with a vm variable of type RemixByRoleSelectSceneViewModel. The static
 * inflate and bind entry points fill in DataBindingUtil's default component when none is given.
 * They end in inflateInternal or bind with this layout's id, whose result is cast to this type.
 * setVm is abstract, so the subclass decides how a new view model is stored and reaches the views.
 * getVm only reads mVm.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel;

/**
 * Holds the views of edit_dlg_remix_by_role_set_offest and its vm variable.
 */
public abstract class EditDlgRemixByRoleSetOffestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SeekBar sbProgress1;

  @NonNull
  public final SeekBar sbProgress2;

  @NonNull
  public final SeekBar sbProgress3;

  /**
   * Protected so the subclass can assign it in setVm; both setter and getter are marked nullable,
   * so it may hold null.
   */
  @Bindable
  protected RemixByRoleSelectSceneViewModel mVm;

  /**
   * The views arrive already found and cast, in the order ivClose, sbProgress1, sbProgress2,
   * sbProgress3.
   */
  protected EditDlgRemixByRoleSetOffestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      SeekBar sbProgress1,
      SeekBar sbProgress2,
      SeekBar sbProgress3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.sbProgress1 = sbProgress1;
    this.sbProgress2 = sbProgress2;
    this.sbProgress3 = sbProgress3;
  }

  /**
   * Accepts null; storing the value and any rebind it triggers are left to the implementing
   * subclass.
   */
  public abstract void setVm(@Nullable RemixByRoleSelectSceneViewModel vm);

  @Nullable
  public RemixByRoleSelectSceneViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditDlgRemixByRoleSetOffestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemixByRoleSetOffestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, the tree is returned unattached whatever attachToRoot says; with a
    // non-null root and false, root only provides layout params.
    return ViewDataBinding.<EditDlgRemixByRoleSetOffestBinding>inflateInternal(inflater, R.layout.edit_dlg_remix_by_role_set_offest, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgRemixByRoleSetOffestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemixByRoleSetOffestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the caller
    // attaches the returned root view.
    return ViewDataBinding.<EditDlgRemixByRoleSetOffestBinding>inflateInternal(inflater, R.layout.edit_dlg_remix_by_role_set_offest, null, false, component);
  }

  public static EditDlgRemixByRoleSetOffestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgRemixByRoleSetOffestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of edit_dlg_remix_by_role_set_offest; the layout id
    // picks the binding class created for it.
    return (EditDlgRemixByRoleSetOffestBinding)bind(component, view, R.layout.edit_dlg_remix_by_role_set_offest);
  }
}
