/*
 * Holds typed references to the check icon, content row and frame view of the
 * edit_item_subtitle_expand_item layout, plus its two layout variables, a SelectSubtitleViewModel
 * and a LocalSubtitleBean. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, so the object returned is the
 * concrete subclass that implements the setters and refreshes the views. Callers inflate or bind
 * first and then set the item; the getters only return the last value set, which is null until
 * then.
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
import com.noober.background.view.BLView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean;
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel;

public abstract class EditItemSubtitleExpandItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final BLLinearLayout llContent;

  @NonNull
  public final BLView vFrame;

  /**
   * Layout variable that stays null until setVm is called; getVm returns it unchanged.
   */
  @Bindable
  protected SelectSubtitleViewModel mVm;

  @Bindable
  protected LocalSubtitleBean mItem;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the three views come from
   * the subclass's id mapping.
   */
  protected EditItemSubtitleExpandItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCheck, BLLinearLayout llContent, BLView vFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.llContent = llContent;
    this.vFrame = vFrame;
  }

  public abstract void setVm(@Nullable SelectSubtitleViewModel vm);

  @Nullable
  public SelectSubtitleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable LocalSubtitleBean item);

  @Nullable
  public LocalSubtitleBean getItem() {
    return mItem;
  }

  @NonNull
  public static EditItemSubtitleExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSubtitleExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and with attachToRoot true the new view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_subtitle_expand_item, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemSubtitleExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSubtitleExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied to the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_subtitle_expand_item, null, false, component);
  }

  public static EditItemSubtitleExpandItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemSubtitleExpandItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from edit_item_subtitle_expand_item.
    return (EditItemSubtitleExpandItemBinding)bind(component, view, R.layout.edit_item_subtitle_expand_item);
  }
}
