/*
 * Declares the typed binding for the common_layout_dlg_titlebar layout: the close icon and the
 * title ConstraintLayout are held as final public fields, and a DlgTitleBarInfo kept in mInfo is
 * read through getInfo while storing it is left to a subclass's setInfo. The static inflate
 * overloads build the views from R.layout.common_layout_dlg_titlebar, and bind attaches to a view
 * already inflated from it. The overloads without a component forward DataBindingUtil's default
 * component to the deprecated ones, which call inflateInternal or the base bind with this layout
 * id.
 */
package com.prilatia.shortdramapush.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo;

public abstract class CommonLayoutDlgTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout titleLayout;

  @Bindable
  protected DlgTitleBarInfo mInfo;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views arrive
   * already cast from the mapped slots.
   */
  protected CommonLayoutDlgTitlebarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivClose, ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract so an implementation can mark the info dirty and request a rebind along with storing
   * it.
   */
  public abstract void setInfo(@Nullable DlgTitleBarInfo info);

  @Nullable
  public DlgTitleBarInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static CommonLayoutDlgTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLayoutDlgTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonLayoutDlgTitlebarBinding>inflateInternal(inflater, R.layout.common_layout_dlg_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLayoutDlgTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLayoutDlgTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<CommonLayoutDlgTitlebarBinding>inflateInternal(inflater, R.layout.common_layout_dlg_titlebar, null, false, component);
  }

  public static CommonLayoutDlgTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonLayoutDlgTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated common_layout_dlg_titlebar layout.
    return (CommonLayoutDlgTitlebarBinding)bind(component, view, R.layout.common_layout_dlg_titlebar);
  }
}
