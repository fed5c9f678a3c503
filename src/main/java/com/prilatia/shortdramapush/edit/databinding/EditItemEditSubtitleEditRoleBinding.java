/*
 * Declares the view fields and bindable variables for the role-edit row, along with factories that
 * build a binding from the edit_item_edit_subtitle_edit_role layout. The three view fields are
 * fixed at construction. vm and item sit in protected fields whose setters are left to the
 * subclass, which decides what each setter refreshes. The overloads without a component pass the
 * default component to those that take one.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel;

public abstract class EditItemEditSubtitleEditRoleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etRoleName;

  @NonNull
  public final BLLinearLayout llItem;

  @NonNull
  public final TextView tvCheckCurRoleScene;

  /**
   * Protected so subclass setters write them directly; the getters return whatever was last set,
   * or null before that.
   */
  @Bindable
  protected EditSubtitleRoleViewModel mVm;

  @Bindable
  protected SpeakerXX mItem;

  protected EditItemEditSubtitleEditRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etRoleName, BLLinearLayout llItem,
      TextView tvCheckCurRoleScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRoleName = etRoleName;
    this.llItem = llItem;
    this.tvCheckCurRoleScene = tvCheckCurRoleScene;
  }

  public abstract void setVm(@Nullable EditSubtitleRoleViewModel vm);

  @Nullable
  public EditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    return mItem;
  }

  @NonNull
  public static EditItemEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the row is added to the container; with false the container only
    // supplies layout parameters.
    return ViewDataBinding.<EditItemEditSubtitleEditRoleBinding>inflateInternal(inflater, R.layout.edit_item_edit_subtitle_edit_role, container, attachToParent, component);
  }

  @NonNull
  public static EditItemEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated row comes back detached and the caller must add it.
    return ViewDataBinding.<EditItemEditSubtitleEditRoleBinding>inflateInternal(inflater, R.layout.edit_item_edit_subtitle_edit_role, null, false, component);
  }

  public static EditItemEditSubtitleEditRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemEditSubtitleEditRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from the role-edit layout instead of inflating a new one.
    return (EditItemEditSubtitleEditRoleBinding)bind(component, view, R.layout.edit_item_edit_subtitle_edit_role);
  }
}
