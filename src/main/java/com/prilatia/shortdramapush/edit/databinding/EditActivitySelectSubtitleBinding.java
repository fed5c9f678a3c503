/*
 * Provides a typed handle on the subtitle-selection view tree: the preview container, the player
 * view, the subtitle list, the current-speaker row views, a nested progress binding and a bindable
 * view-model slot. Every inflate overload ends in inflateInternal with
 * R.layout.edit_activity_select_subtitle, while bind wraps a view tree already inflated from that
 * layout. setVm is abstract, so the subclass decides how a new view model reaches the views.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel;

public abstract class EditActivitySelectSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPreviewContent;

  @NonNull
  public final ImageView ivSpeakerCheck;

  @NonNull
  public final LinearLayout llCurSpeakerRoot;

  @NonNull
  public final PlayerView playerView;

  /**
   * This uses the same nested progress binding type as the resolve-link screen, so both screens
   * show the same step-indicator layout.
   */
  @NonNull
  public final EditTaskRecreateProgressBinding progress;

  @NonNull
  public final RecyclerView rvSubtitleList;

  @NonNull
  public final TextView tvSpeakerName;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected SelectSubtitleViewModel mVm;

  /**
   * Each argument is assigned once to a final field; _localFieldCount reserves the observable
   * slots the subclass tracks.
   */
  protected EditActivitySelectSubtitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPreviewContent, ImageView ivSpeakerCheck,
      LinearLayout llCurSpeakerRoot, PlayerView playerView, EditTaskRecreateProgressBinding progress,
      RecyclerView rvSubtitleList, TextView tvSpeakerName, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPreviewContent = clPreviewContent;
    this.ivSpeakerCheck = ivSpeakerCheck;
    this.llCurSpeakerRoot = llCurSpeakerRoot;
    this.playerView = playerView;
    this.progress = progress;
    this.rvSubtitleList = rvSubtitleList;
    this.tvSpeakerName = tvSpeakerName;
    this.tvTips = tvTips;
  }

  public abstract void setVm(@Nullable SelectSubtitleViewModel vm);

  @Nullable
  public SelectSubtitleViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the caller adds the returned root
   * view to a parent itself.
   */
  @NonNull
  public static EditActivitySelectSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivitySelectSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivitySelectSubtitleBinding>inflateInternal(inflater, R.layout.edit_activity_select_subtitle, root, attachToRoot, component);
  }

  /**
   * Without a parent, the root view stays detached and no parent layout parameters are applied.
   */
  @NonNull
  public static EditActivitySelectSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivitySelectSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditActivitySelectSubtitleBinding>inflateInternal(inflater, R.layout.edit_activity_select_subtitle, null, false, component);
  }

  /**
   * Use this overload when the layout was inflated elsewhere and only a binding over the existing
   * views is needed.
   */
  public static EditActivitySelectSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivitySelectSubtitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only because the layout id passed here selects this binding type.
    return (EditActivitySelectSubtitleBinding)bind(component, view, R.layout.edit_activity_select_subtitle);
  }
}
