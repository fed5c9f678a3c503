/*
 * Exposes the two variables of the edit_item_subtitle_role layout, a SelectSubtitleViewModel and a
 * SpeakerXX, with no public view fields. Every static inflate and bind overload passes that layout
 * id to ViewDataBinding and returns the concrete subclass, which implements the setters and
 * updates the views.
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

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel;

public abstract class EditItemSubtitleRoleBinding extends ViewDataBinding {
  @Bindable
  protected SelectSubtitleViewModel mVm;

  /**
   * The speaker shown by this row; null until setItem is called.
   */
  @Bindable
  protected SpeakerXX mItem;

  /**
   * No view references are passed up; the subclass keeps its views private.
   */
  protected EditItemSubtitleRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable SelectSubtitleViewModel vm);

  @Nullable
  public SelectSubtitleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    return mItem;
  }

  @NonNull
  public static EditItemSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and with attachToRoot true the new view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_subtitle_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_subtitle_role, null, false, component);
  }

  public static EditItemSubtitleRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemSubtitleRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from edit_item_subtitle_role.
    return (EditItemSubtitleRoleBinding)bind(component, view, R.layout.edit_item_subtitle_role);
  }
}
