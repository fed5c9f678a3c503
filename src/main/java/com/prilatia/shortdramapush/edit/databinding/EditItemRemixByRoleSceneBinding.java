/*
 * Declares the typed binding for the role-scene list item: public handles to seven views in
 * edit_item_remix_by_role_scene, plus two bindable variables, a RemixByRoleMakeViewModel and a
 * RemixByRoleSubtitleContentBean. The static inflate and bind methods route through
 * ViewDataBinding, which creates the concrete subclass that sets the variables and applies them to
 * the views.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean;
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel;

public abstract class EditItemRemixByRoleSceneBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final ImageView ivReplaceVideo;

  @NonNull
  public final BLLinearLayout llContent;

  @NonNull
  public final BLTextView tvNoAudio;

  @NonNull
  public final BLTextView tvRole;

  /**
   * The view model is read through getVm; the subclass's setVm writes it and marks the binding
   * dirty.
   */
  @Bindable
  protected RemixByRoleMakeViewModel mVm;

  @Bindable
  protected RemixByRoleSubtitleContentBean mBean;

  /**
   * The local field count tells ViewDataBinding how many observable slots to keep for this
   * layout's expressions.
   */
  protected EditItemRemixByRoleSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flVideo, ImageView ivEdit, AppCompatImageView ivImg, ImageView ivReplaceVideo,
      BLLinearLayout llContent, BLTextView tvNoAudio, BLTextView tvRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideo = flVideo;
    this.ivEdit = ivEdit;
    this.ivImg = ivImg;
    this.ivReplaceVideo = ivReplaceVideo;
    this.llContent = llContent;
    this.tvNoAudio = tvNoAudio;
    this.tvRole = tvRole;
  }

  /**
   * Each implementation must store the value in mVm and schedule a rebind so the views follow the
   * new model.
   */
  public abstract void setVm(@Nullable RemixByRoleMakeViewModel vm);

  @Nullable
  public RemixByRoleMakeViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable RemixByRoleSubtitleContentBean bean);

  @Nullable
  public RemixByRoleSubtitleContentBean getBean() {
    return mBean;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static EditItemRemixByRoleSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRemixByRoleSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates edit_item_remix_by_role_scene and returns its binding, cast to this
    // type.
    return ViewDataBinding.<EditItemRemixByRoleSceneBinding>inflateInternal(inflater, R.layout.edit_item_remix_by_role_scene, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemRemixByRoleSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRemixByRoleSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the new view has no parent and no parent layout
    // parameters.
    return ViewDataBinding.<EditItemRemixByRoleSceneBinding>inflateInternal(inflater, R.layout.edit_item_remix_by_role_scene, null, false, component);
  }

  public static EditItemRemixByRoleSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemRemixByRoleSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout, cast to this type.
    return (EditItemRemixByRoleSceneBinding)bind(component, view, R.layout.edit_item_remix_by_role_scene);
  }
}
