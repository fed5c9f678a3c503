/*
 * Declares the view references and the vm variable of the edit_dlg_text_style layout: two
 * RecyclerViews, three SeekBars, two Switches and the included title bar binding. The subclass
 * implements setVm and writes the view model's values into the seek bars and switches when
 * bindings execute; getVm returns the stored reference. The static inflate and bind methods build
 * the binding from the layout or from an existing view, using DataBindingUtil's default component
 * when none is given.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel;

/**
 * Holds the views of edit_dlg_text_style and its vm variable.
 */
public abstract class EditDlgTextStyleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final SeekBar sbAlphaProgress;

  @NonNull
  public final SeekBar sbLineSizeProgress;

  @NonNull
  public final SeekBar sbSizeProgress;

  @NonNull
  public final Switch swJumpPlot;

  @NonNull
  public final Switch swSubtitle;

  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @Bindable
  protected TextStyleViewModel mVm;

  /**
   * _localFieldCount sets how many observable slots the base class allocates; the subclass uses
   * seven, one for the title bar and six for view model LiveData.
   */
  protected EditDlgTextStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent,
      RecyclerView rvFont,
      SeekBar sbAlphaProgress,
      SeekBar sbLineSizeProgress,
      SeekBar sbSizeProgress,
      Switch swJumpPlot,
      Switch swSubtitle,
      CommonLayoutDlgTitlebarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.rvFont = rvFont;
    this.sbAlphaProgress = sbAlphaProgress;
    this.sbLineSizeProgress = sbLineSizeProgress;
    this.sbSizeProgress = sbSizeProgress;
    this.swJumpPlot = swJumpPlot;
    this.swSubtitle = swSubtitle;
    this.titleBar = titleBar;
  }

  /**
   * Abstract so the subclass can store the reference and also schedule a rebind.
   */
  public abstract void setVm(@Nullable TextStyleViewModel vm);

  @Nullable
  public TextStyleViewModel getVm() {
    // Returns whatever was last set, or null until setVm is called.
    return mVm;
  }

  @NonNull
  public static EditDlgTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgTextStyleBinding>inflateInternal(inflater, R.layout.edit_dlg_text_style, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated root is not attached, and its layout_ attributes are not
    // resolved against any parent.
    return ViewDataBinding.<EditDlgTextStyleBinding>inflateInternal(inflater, R.layout.edit_dlg_text_style, null, false, component);
  }

  public static EditDlgTextStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgTextStyleBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgTextStyleBinding)bind(component, view, R.layout.edit_dlg_text_style);
  }
}
