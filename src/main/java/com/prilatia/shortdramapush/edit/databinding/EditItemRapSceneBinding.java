/*
 * Typed binding for the edit_item_rap_scene layout. It holds the subtitle text, the video frame,
 * the edit, image, replace-video and scene-tag icons, and the no-subtitle text as final fields,
 * and a scene bean and a make view model as bindable variables. The static inflate and bind
 * overloads hand the layout id to ViewDataBinding, which builds the binding object. Callers then
 * set bean and vm, and the subclass's setters apply them to these views.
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
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public abstract class EditItemRapSceneBinding extends ViewDataBinding {
  @NonNull
  public final TextView etSubtitle;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final ImageView ivReplaceVideo;

  @NonNull
  public final ImageView ivSceneTag;

  @NonNull
  public final TextView tvNoSubtitle;

  /**
   * Holds the view model last passed to setVm. It may be null, and getVm returns it unchanged.
   */
  @Bindable
  protected RapMakeViewModel mVm;

  /**
   * Holds the scene bean last passed to setBean. It may be null until one is set.
   */
  @Bindable
  protected OriginalSceneInfo mBean;

  /**
   * Receives the seven views already located and cast. _localFieldCount sets how many observable
   * fields the base class can watch.
   */
  protected EditItemRapSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etSubtitle, FrameLayout flVideo, ImageView ivEdit, AppCompatImageView ivImg,
      ImageView ivReplaceVideo, ImageView ivSceneTag, TextView tvNoSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSubtitle = etSubtitle;
    this.flVideo = flVideo;
    this.ivEdit = ivEdit;
    this.ivImg = ivImg;
    this.ivReplaceVideo = ivReplaceVideo;
    this.ivSceneTag = ivSceneTag;
    this.tvNoSubtitle = tvNoSubtitle;
  }

  public abstract void setVm(@Nullable RapMakeViewModel vm);

  @Nullable
  public RapMakeViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable OriginalSceneInfo bean);

  @Nullable
  public OriginalSceneInfo getBean() {
    return mBean;
  }

  @NonNull
  public static EditItemRapSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemRapSceneBinding>inflateInternal(inflater, R.layout.edit_item_rap_scene, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemRapSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no layout parameters from a container until it is
    // added somewhere.
    return ViewDataBinding.<EditItemRapSceneBinding>inflateInternal(inflater, R.layout.edit_item_rap_scene, null, false, component);
  }

  public static EditItemRapSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemRapSceneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the edit_item_rap_scene layout.
    return (EditItemRapSceneBinding)bind(component, view, R.layout.edit_item_rap_scene);
  }
}
