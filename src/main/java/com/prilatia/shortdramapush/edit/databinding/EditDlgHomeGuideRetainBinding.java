/*
 * Exposes the four views of edit_dlg_home_guide_retain as public final fields: two ImageViews, a
 * PlayerView and a BLTextView. It also offers static entry points that inflate that layout or bind
 * to it. The overloads without a component fill in DataBindingUtil's default component, and every
 * path ends in inflateInternal or bind with R.layout.edit_dlg_home_guide_retain, whose result is
 * cast to this type.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_home_guide_retain.
 */
public abstract class EditDlgHomeGuideRetainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final BLTextView tvOpenVip;

  /**
   * The views arrive already found and cast by the subclass, in the order ivClose, ivContent,
   * playerView, tvOpenVip; the subclass passes 0 observed fields.
   */
  protected EditDlgHomeGuideRetainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      ImageView ivContent,
      PlayerView playerView,
      BLTextView tvOpenVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.playerView = playerView;
    this.tvOpenVip = tvOpenVip;
  }

  @NonNull
  public static EditDlgHomeGuideRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgHomeGuideRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, the tree is returned unattached whatever attachToRoot says. With a
    // non-null root and attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<EditDlgHomeGuideRetainBinding>inflateInternal(inflater, R.layout.edit_dlg_home_guide_retain, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgHomeGuideRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgHomeGuideRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree, so the caller has to add the returned root view to a parent.
    return ViewDataBinding.<EditDlgHomeGuideRetainBinding>inflateInternal(inflater, R.layout.edit_dlg_home_guide_retain, null, false, component);
  }

  public static EditDlgHomeGuideRetainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgHomeGuideRetainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of edit_dlg_home_guide_retain; the layout id picks the binding
    // class that is created for it.
    return (EditDlgHomeGuideRetainBinding)bind(component, view, R.layout.edit_dlg_home_guide_retain);
  }
}
