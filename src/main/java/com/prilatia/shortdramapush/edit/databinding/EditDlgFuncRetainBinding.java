/*
 * Gives typed access to the views of the edit_dlg_func_retain layout: a ConstraintLayout
 * container, two ImageViews, a media3 PlayerView and a BLTextView. It declares no bindable
 * variables, so callers drive every view directly through these fields. The static inflate
 * overloads either attach to a parent or inflate detached, and bind wraps a view already inflated
 * from this layout. The component-free versions pass DataBindingUtil's default component to the
 * deprecated component-taking ones.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_func_retain.
 */
public abstract class EditDlgFuncRetainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDlgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  /**
   * Shows only a player the caller attaches; nothing here sets one.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final BLTextView tvOpenVip;

  /**
   * _localFieldCount is the number of observable fields a subclass registers with the base class.
   */
  protected EditDlgFuncRetainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDlgView,
      ImageView ivClose,
      ImageView ivContent,
      PlayerView playerView,
      BLTextView tvOpenVip) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once in a final field and never replaced.
    this.clDlgView = clDlgView;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.playerView = playerView;
    this.tvOpenVip = tvOpenVip;
  }

  @NonNull
  public static EditDlgFuncRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgFuncRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgFuncRetainBinding>inflateInternal(inflater, R.layout.edit_dlg_func_retain, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgFuncRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgFuncRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDlgFuncRetainBinding>inflateInternal(inflater, R.layout.edit_dlg_func_retain, null, false, component);
  }

  public static EditDlgFuncRetainBinding bind(@NonNull View view) {
    // The cast in the component version only holds when view is the root of edit_dlg_func_retain.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgFuncRetainBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgFuncRetainBinding)bind(component, view, R.layout.edit_dlg_func_retain);
  }
}
