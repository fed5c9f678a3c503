/*
 * Declares the typed view references for the edit_dlg_remove_no_subtitle layout: a check box, two
 * BLTextView buttons and the included title bar binding, plus the static factories that create
 * them. Each inflate overload without a component forwards to the matching overload with
 * DataBindingUtil's default component. The component-taking overloads inflate
 * R.layout.edit_dlg_remove_no_subtitle through inflateInternal, and bind wraps a view already
 * inflated from that layout.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_remove_no_subtitle.
 */
public abstract class EditDlgRemoveNoSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbNoSubtitle;

  /**
   * The title bar comes from an included layout, so it is exposed as its own binding object rather
   * than as a view.
   */
  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final BLTextView tvRemoveClip;

  @NonNull
  public final BLTextView tvRestoreClip;

  /**
   * Subclasses pass the views they have already located in the inflated tree; _localFieldCount is
   * the number of observable slots the subclass tracks.
   */
  protected EditDlgRemoveNoSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNoSubtitle,
      CommonLayoutDlgTitlebarBinding titleBar,
      BLTextView tvRemoveClip,
      BLTextView tvRestoreClip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNoSubtitle = cbNoSubtitle;
    this.titleBar = titleBar;
    this.tvRemoveClip = tvRemoveClip;
    this.tvRestoreClip = tvRestoreClip;
  }

  @NonNull
  public static EditDlgRemoveNoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemoveNoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgRemoveNoSubtitleBinding>inflateInternal(inflater, R.layout.edit_dlg_remove_no_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgRemoveNoSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemoveNoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root is returned unattached, and the layout_ attributes on
    // its root element are not resolved against any parent.
    return ViewDataBinding.<EditDlgRemoveNoSubtitleBinding>inflateInternal(inflater, R.layout.edit_dlg_remove_no_subtitle, null, false, component);
  }

  public static EditDlgRemoveNoSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgRemoveNoSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder which binding to build for the given view; the result is cast
    // to this abstract type.
    return (EditDlgRemoveNoSubtitleBinding)bind(component, view, R.layout.edit_dlg_remove_no_subtitle);
  }
}
