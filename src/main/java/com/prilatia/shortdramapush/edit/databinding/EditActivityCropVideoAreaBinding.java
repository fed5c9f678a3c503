/*
 * Base binding for the edit_activity_crop_video_area screen. It holds the root ConstraintLayout
 * (clAll), an NvsLiveWindow, a CropImageView, playback controls made of an image, a seek bar and
 * two time labels, and a RecyclerView. It also holds the included title bar as a nested binding. A
 * RemixMultiMediaViewModel is its only variable. Every static inflate and bind overload resolves
 * to a ViewDataBinding call on this layout id, and the shorter ones pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.meicam.sdk.NvsLiveWindow;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel;

public abstract class EditActivityCropVideoAreaBinding extends ViewDataBinding {
  /**
   * The layout's root view, exposed here as a public field.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final TextView currentPlaytime;

  @NonNull
  public final FrameLayout flContent;

  /**
   * A CropImageView, not a plain ImageView, despite the field name.
   */
  @NonNull
  public final CropImageView ivCover;

  @NonNull
  public final NvsLiveWindow liveWindow;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RecyclerView rvSize;

  /**
   * Nested binding for the included title bar; its views are reached through it, not as fields of
   * this class.
   */
  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView totalDuration;

  /**
   * Backing field for vm; getVm returns it as stored, and it stays null until set.
   */
  @Bindable
  protected RemixMultiMediaViewModel mVm;

  /**
   * Receives every view already resolved; the subclass decides which mapped slot feeds each
   * parameter.
   */
  protected EditActivityCropVideoAreaBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ConstraintLayout clAll, final TextView currentPlaytime,
      final FrameLayout flContent, final CropImageView ivCover, final NvsLiveWindow liveWindow,
      final LinearLayout llControl, final ImageView playOrPause, final SeekBar playSeekBar,
      final RecyclerView rvSize, final CommonLayoutTitlebarBinding titlebar,
      final TextView totalDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAll = clAll;
    this.currentPlaytime = currentPlaytime;
    this.flContent = flContent;
    this.ivCover = ivCover;
    this.liveWindow = liveWindow;
    this.llControl = llControl;
    this.playOrPause = playOrPause;
    this.playSeekBar = playSeekBar;
    this.rvSize = rvSize;
    this.titlebar = titlebar;
    this.totalDuration = totalDuration;
  }

  /**
   * Implemented by the subclass; setVariable with BR.vm is another way to reach it.
   */
  public abstract void setVm(@Nullable RemixMultiMediaViewModel vm);

  public RemixMultiMediaViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityCropVideoAreaBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityCropVideoAreaBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is true the tree is added to root; when it is false, a non-null root still
    // lends its layout params.
    return ViewDataBinding.<EditActivityCropVideoAreaBinding>inflateInternal(inflater, R.layout.edit_activity_crop_video_area, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityCropVideoAreaBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityCropVideoAreaBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent, so the tree is inflated detached and the caller attaches getRoot() itself.
    return ViewDataBinding.<EditActivityCropVideoAreaBinding>inflateInternal(inflater, R.layout.edit_activity_crop_video_area, null, false, component);
  }

  public static EditActivityCropVideoAreaBinding bind(@NonNull final View view) {
    // The default component stays null unless the app sets one through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityCropVideoAreaBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must be the root of an edit_activity_crop_video_area layout, or the lookup or cast
    // fails.
    return (EditActivityCropVideoAreaBinding)bind(component, view, R.layout.edit_activity_crop_video_area);
  }
}
