/*
 * Exposes the views of the edit_dlg_guide layout as final fields and offers static ways to inflate
 * or bind that layout. The overloads without a component fetch DataBindingUtil's default component
 * and go through inflateInternal with R.layout.edit_dlg_guide, which builds the concrete subclass.
 * bind does the same for a view that is already inflated and casts the result. titleBar is the
 * binding of an included title bar layout rather than a plain view, so its own views are reached
 * through it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_guide.
 */
public abstract class EditDlgGuideBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observed objects the subclass tracks; the subclass passes 1,
   * reserved for titleBar.
   */
  protected EditDlgGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView,
      CommonLayoutDlgTitlebarBinding titleBar,
      TextView tvDesc,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static EditDlgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, nothing is attached and no parent layout params apply. With a non-null
    // root, attachToRoot decides whether the tree is added to it.
    return ViewDataBinding.<EditDlgGuideBinding>inflateInternal(inflater, R.layout.edit_dlg_guide, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the three-argument form with a null parent and attachToRoot false, so the caller
    // must add the returned root view to a parent itself.
    return ViewDataBinding.<EditDlgGuideBinding>inflateInternal(inflater, R.layout.edit_dlg_guide, null, false, component);
  }

  public static EditDlgGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an edit_dlg_guide layout; the layout id passed here
    // selects which binding is created for it.
    return (EditDlgGuideBinding)bind(component, view, R.layout.edit_dlg_guide);
  }
}
