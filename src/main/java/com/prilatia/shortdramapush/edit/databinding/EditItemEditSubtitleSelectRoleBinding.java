/*
 * Declares the fields and factories for the role-select row: an edit-name icon, an item container,
 * and the bindable vm and speaker item. The setters are abstract, so the subclass decides what to
 * mark for rebinding, while the getters return the stored fields. inflate and bind create or
 * attach a binding for edit_item_edit_subtitle_select_role, and the default-component overloads
 * delegate to those taking a component.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel;

public abstract class EditItemEditSubtitleSelectRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEditRoleName;

  @NonNull
  public final BLLinearLayout llItem;

  @Bindable
  protected EditSubtitleRoleViewModel mVm;

  @Bindable
  protected SpeakerXX mItem;

  /**
   * The views arrive already resolved from the layout and are assigned once, since the fields are
   * final.
   */
  protected EditItemEditSubtitleSelectRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivEditRoleName, BLLinearLayout llItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEditRoleName = ivEditRoleName;
    this.llItem = llItem;
  }

  public abstract void setVm(@Nullable EditSubtitleRoleViewModel vm);

  @Nullable
  public EditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    // Null until setItem has stored an item.
    return mItem;
  }

  @NonNull
  public static EditItemEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the row is added to the container; with false the container only
    // supplies layout parameters.
    return ViewDataBinding.<EditItemEditSubtitleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_edit_subtitle_select_role, container, attachToParent, component);
  }

  @NonNull
  public static EditItemEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is returned detached and the caller must add it.
    return ViewDataBinding.<EditItemEditSubtitleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_edit_subtitle_select_role, null, false, component);
  }

  public static EditItemEditSubtitleSelectRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemEditSubtitleSelectRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from the select-role layout instead of inflating a new one.
    return (EditItemEditSubtitleSelectRoleBinding)bind(component, view, R.layout.edit_item_edit_subtitle_select_role);
  }
}
