/*
 * Typed binding for the edit_item_rap_edit_subtitle_select_role layout. It exposes the
 * edit-role-name icon and the item container as final fields, and holds a speaker item and a role
 * view model as bindable variables. Each inflate and bind overload ends in ViewDataBinding for
 * this layout id. Callers set item and vm on the result, and its subclass turns them into the
 * row's text and selected state.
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
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel;

public abstract class EditItemRapEditSubtitleSelectRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEditRoleName;

  @NonNull
  public final BLLinearLayout llItem;

  /**
   * Holds the view model last passed to setVm, possibly null. getVm returns it unchanged.
   */
  @Bindable
  protected RapEditSubtitleRoleViewModel mVm;

  /**
   * Holds the speaker last passed to setItem. It stays null until an item is set.
   */
  @Bindable
  protected SpeakerXX mItem;

  /**
   * The subclass passes in views it has already located and cast, plus the number of observable
   * fields the base class should watch.
   */
  protected EditItemRapEditSubtitleSelectRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivEditRoleName, BLLinearLayout llItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEditRoleName = ivEditRoleName;
    this.llItem = llItem;
  }

  public abstract void setVm(@Nullable RapEditSubtitleRoleViewModel vm);

  @Nullable
  public RapEditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    return mItem;
  }

  @NonNull
  public static EditItemRapEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemRapEditSubtitleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_rap_edit_subtitle_select_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemRapEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so a container applies no layout parameters until the view is
    // added.
    return ViewDataBinding.<EditItemRapEditSubtitleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_rap_edit_subtitle_select_role, null, false, component);
  }

  public static EditItemRapEditSubtitleSelectRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemRapEditSubtitleSelectRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the edit_item_rap_edit_subtitle_select_role
    // layout.
    return (EditItemRapEditSubtitleSelectRoleBinding)bind(component, view, R.layout.edit_item_rap_edit_subtitle_select_role);
  }
}
