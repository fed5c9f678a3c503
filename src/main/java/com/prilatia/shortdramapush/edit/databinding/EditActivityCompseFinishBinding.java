/*
 * Base binding for the edit_activity_compse_finish screen. It exposes the screen's views as final
 * fields, the included title bar as its own CommonLayoutTitlebarBinding, and a
 * RemixMultiMediaViewModel variable. The static inflate and bind overloads route to
 * ViewDataBinding with that layout id and the default component. The concrete subclass decides how
 * views are found and what setVm does.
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
import androidx.media3.ui.PlayerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel;

public abstract class EditActivityCompseFinishBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGuideTag;

  @NonNull
  public final PlayerView playerView;

  /**
   * The included title bar is held as a nested binding rather than a view, so its views and state
   * are reached through it.
   */
  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final BLTextView tvDeepDuplicate;

  @NonNull
  public final ImageView tvGuide;

  @NonNull
  public final BLTextView tvSave;

  /**
   * Backing field for the vm variable; getVm reads it directly and the subclass writes it in
   * setVm.
   */
  @Bindable
  protected RemixMultiMediaViewModel mVm;

  /**
   * Views arrive already resolved by the subclass, in parameter order rather than in the order of
   * their mapped slots.
   */
  protected EditActivityCompseFinishBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView ivGuideTag, final PlayerView playerView,
      final CommonLayoutTitlebarBinding titlebar, final BLTextView tvDeepDuplicate,
      final ImageView tvGuide, final BLTextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuideTag = ivGuideTag;
    this.playerView = playerView;
    this.titlebar = titlebar;
    this.tvDeepDuplicate = tvDeepDuplicate;
    this.tvGuide = tvGuide;
    this.tvSave = tvSave;
  }

  /**
   * Abstract so the subclass controls what setting vm does; setVariable with BR.vm is another way
   * to reach it.
   */
  public abstract void setVm(@Nullable RemixMultiMediaViewModel vm);

  public RemixMultiMediaViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityCompseFinishBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityCompseFinishBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // attachToRoot adds the tree to root only when true; a non-null root still supplies the layout
    // params.
    return ViewDataBinding.<EditActivityCompseFinishBinding>inflateInternal(inflater, R.layout.edit_activity_compse_finish, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityCompseFinishBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityCompseFinishBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return ViewDataBinding.<EditActivityCompseFinishBinding>inflateInternal(inflater, R.layout.edit_activity_compse_finish, null, false, component);
  }

  public static EditActivityCompseFinishBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityCompseFinishBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must be the root of this same layout, or the lookup behind bind or this cast fails.
    return (EditActivityCompseFinishBinding)bind(component, view, R.layout.edit_activity_compse_finish);
  }
}
