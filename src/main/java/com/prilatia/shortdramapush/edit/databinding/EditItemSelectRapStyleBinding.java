/*
 * Declares the typed view holder for the edit_item_select_rap_style layout. It exposes three views
 * by id: a FrameLayout card, an image and a name label. It also has two bindable variables, a
 * RapStyleViewModel and a RapStyle, whose setters a subclass implements. inflate creates the
 * layout and this binding together, and bind attaches to an existing view from the same layout.
 * The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.RapStyle;
import com.prilatia.shortdramapush.video_edit.vm.RapStyleViewModel;

public abstract class EditItemSelectRapStyleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cvRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final TextView tvName;

  /**
   * View model whose curDub LiveData the subclass compares against mBean to mark the chosen style.
   */
  @Bindable
  protected RapStyleViewModel mVm;

  /**
   * The style shown in this cell; it is matched against curDub by reference, not by equals.
   */
  @Bindable
  protected RapStyle mBean;

  protected EditItemSelectRapStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cvRoot, AppCompatImageView ivImg, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.ivImg = ivImg;
    this.tvName = tvName;
  }

  /**
   * The implementation stores the value, flags bit 0x2 and schedules a rebind.
   */
  public abstract void setVm(@Nullable RapStyleViewModel vm);

  public RapStyleViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable RapStyle bean);

  public RapStyle getBean() {
    return mBean;
  }

  /**
   * With attachToParent false, parent only resolves layout params and the caller adds the root
   * later.
   */
  @NonNull
  public static EditItemSelectRapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectRapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectRapStyleBinding>inflateInternal(inflater, R.layout.edit_item_select_rap_style, parent, attachToParent, component);
  }

  @NonNull
  public static EditItemSelectRapStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  @Deprecated
  public static EditItemSelectRapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectRapStyleBinding>inflateInternal(inflater, R.layout.edit_item_select_rap_style, null, false, component);
  }

  public static EditItemSelectRapStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of edit_item_select_rap_style, since the lookup uses that layout id
   * before casting.
   */
  @Deprecated
  public static EditItemSelectRapStyleBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemSelectRapStyleBinding)bind(component, view, R.layout.edit_item_select_rap_style);
  }
}
