/*
 * Holds the views of one scene row and its two bindable inputs, a MidiMakeViewModel and an
 * OriginalSceneInfo bean. The views are a subtitle TextView, a video FrameLayout, edit,
 * replace-video and scene-tag ImageViews, an AppCompatImageView image and a no-subtitle TextView.
 * setVm and setBean are abstract, so how a new value reaches the views is left to the concrete
 * subclass. The getters only return the stored value, which is null until set. Instances come from
 * inflate or bind against the scene layout, using the default binding component when none is
 * supplied.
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
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel;

public abstract class EditItemMidiSceneBinding extends ViewDataBinding {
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

  @Bindable
  protected MidiMakeViewModel mVm;

  /**
   * Protected so the subclass setter can assign it; getBean returns this same reference.
   */
  @Bindable
  protected OriginalSceneInfo mBean;

  /**
   * Receives every view already located by the subclass; the fields are final, so a binding stays
   * tied to one inflated row.
   */
  protected EditItemMidiSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setVm(@Nullable MidiMakeViewModel vm);

  @Nullable
  public MidiMakeViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable OriginalSceneInfo bean);

  @Nullable
  public OriginalSceneInfo getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the row to
   * its parent.
   */
  @NonNull
  public static EditItemMidiSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemMidiSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemMidiSceneBinding>inflateInternal(inflater, R.layout.edit_item_midi_scene, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row has no container layout parameters until it is attached.
   */
  @NonNull
  public static EditItemMidiSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemMidiSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemMidiSceneBinding>inflateInternal(inflater, R.layout.edit_item_midi_scene, null, false, component);
  }

  /**
   * The view must come from the edit_item_midi_scene layout, because the result is cast to this
   * type.
   */
  public static EditItemMidiSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemMidiSceneBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemMidiSceneBinding)bind(component, view, R.layout.edit_item_midi_scene);
  }
}
