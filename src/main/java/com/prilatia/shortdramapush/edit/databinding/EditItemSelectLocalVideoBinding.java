/*
 * Declares the typed view holder for the edit_item_select_local_video layout. It exposes four
 * views found by id and two bindable variables, an Integer index and a LocalMediaBean. A subclass
 * supplies the setters for those variables and decides how they reach the views. Callers get an
 * instance through inflate, which builds the layout and the binding together, or through bind,
 * which wraps a view already inflated from this same layout. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean;

public abstract class EditItemSelectLocalVideoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvSelectLocalVideo;

  /**
   * Last value given to setIndex, and what getIndex returns; it stays null until a setter runs,
   * and null is allowed.
   */
  @Bindable
  protected Integer mIndex;

  /**
   * Current media item, read by the subclass on each rebind; null until set, and a null value is
   * accepted.
   */
  @Bindable
  protected LocalMediaBean mBean;

  protected EditItemSelectLocalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvRoot, AppCompatImageView ivImg, ImageView ivRemove, TextView tvSelectLocalVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.ivImg = ivImg;
    this.ivRemove = ivRemove;
    this.tvSelectLocalVideo = tvSelectLocalVideo;
  }

  public abstract void setIndex(@Nullable Integer index);

  public Integer getIndex() {
    return mIndex;
  }

  public abstract void setBean(@Nullable LocalMediaBean bean);

  public LocalMediaBean getBean() {
    return mBean;
  }

  /**
   * With attachToParent false, parent is used only to resolve the root's layout params, and the
   * caller adds the root itself later.
   */
  @NonNull
  public static EditItemSelectLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectLocalVideoBinding>inflateInternal(inflater, R.layout.edit_item_select_local_video, parent, attachToParent, component);
  }

  @NonNull
  public static EditItemSelectLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * There is no parent here, so the root's layout params are not resolved against any container.
   */
  @NonNull
  @Deprecated
  public static EditItemSelectLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectLocalVideoBinding>inflateInternal(inflater, R.layout.edit_item_select_local_video, null, false, component);
  }

  public static EditItemSelectLocalVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up for this layout id and casts it, so the view passed must be the root of
   * edit_item_select_local_video.
   */
  @Deprecated
  public static EditItemSelectLocalVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemSelectLocalVideoBinding)bind(component, view, R.layout.edit_item_select_local_video);
  }
}
