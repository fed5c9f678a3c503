/*
 * Declares the binding for the role-selection item layout. It holds four view references (a frame,
 * an image, a settings icon and a name label) and two bindable variables: a DubRoleViewModel and
 * the DubRole shown by this item. Callers get an instance from the static inflate or bind
 * factories, which pass the layout id to the data-binding base class. They then call setVm and
 * setBean, which a concrete subclass implements to store the value and schedule a rebind. The
 * getters return whatever was last stored.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.DubRole;
import com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel;

/**
 * The concrete subclass fills these view fields from the layout and writes the two bindable
 * fields. This class only exposes them.
 */
public abstract class EditItemSelectRoleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cvRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected DubRoleViewModel mVm;

  @Bindable
  protected DubRole mBean;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The four views are passed in already cast by the subclass.
   */
  protected EditItemSelectRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cvRoot, AppCompatImageView ivImg, ImageView ivSetting, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.ivImg = ivImg;
    this.ivSetting = ivSetting;
    this.tvName = tvName;
  }

  /**
   * The implementation must store the value, mark it dirty and request a rebind. Assigning mVm
   * directly would not refresh the views.
   */
  public abstract void setVm(@Nullable DubRoleViewModel vm);

  @Nullable
  public DubRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable DubRole bean);

  @Nullable
  public DubRole getBean() {
    return mBean;
  }

  /**
   * This is the usual entry point, for example from an adapter. It delegates to the four-argument
   * form with the default binding component.
   */
  @NonNull
  public static EditItemSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_select_role, root, attachToRoot, component);
  }

  /**
   * With no parent, this inflates the layout detached: null root and attachToRoot false.
   */
  @NonNull
  public static EditItemSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_select_role, null, false, component);
  }

  /**
   * The view must be the root of an edit_item_select_role layout, because the two-argument form
   * casts the result to this type.
   */
  public static EditItemSelectRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemSelectRoleBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemSelectRoleBinding)bind(component, view, R.layout.edit_item_select_role);
  }
}
