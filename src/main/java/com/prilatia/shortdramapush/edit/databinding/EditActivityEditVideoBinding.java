/*
 * Exposes the views of edit_activity_edit_video as typed final fields, along with a MakeViewModel
 * variable. Two fields, preview and progress, are bindings of included layouts rather than views.
 * Every inflate and bind method resolves to ViewDataBinding with this layout's resource id; the
 * overloads without a component pass DataBindingUtil's default one.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

/**
 * Holds the views of edit_activity_edit_video and its vm variable.
 */
public abstract class EditActivityEditVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final HorizontalScrollView llBottomFuncs;

  /**
   * Binding of an included preview layout, not a view; reach the preview's own views through it.
   */
  @NonNull
  public final EditLayoutVideoPreviewBinding preview;

  /**
   * Binding of an included progress layout; its type differs from the progress field of the
   * subtitle-role screen's binding.
   */
  @NonNull
  public final EditTaskRecreateProgressBinding progress;

  @NonNull
  public final RecyclerView rvSceneList;

  @NonNull
  public final TextView tvBgMusic;

  @NonNull
  public final TextView tvDeduplicationConfig;

  @NonNull
  public final TextView tvDubRole;

  @NonNull
  public final TextView tvEditSubtitle;

  /**
   * Typed as BLTextView, unlike the plain TextView action fields, so its subclass API is usable
   * without a cast.
   */
  @NonNull
  public final BLTextView tvOutput;

  @NonNull
  public final TextView tvRedoOptimize;

  @NonNull
  public final TextView tvRemoveSubtitle;

  @NonNull
  public final TextView tvSetVideoReact;

  /**
   * Null until setVm is called, so getVm may return null.
   */
  @Bindable
  protected MakeViewModel mVm;

  protected EditActivityEditVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      ImageView ivDrag,
      HorizontalScrollView llBottomFuncs,
      EditLayoutVideoPreviewBinding preview,
      EditTaskRecreateProgressBinding progress,
      RecyclerView rvSceneList,
      TextView tvBgMusic,
      TextView tvDeduplicationConfig,
      TextView tvDubRole,
      TextView tvEditSubtitle,
      BLTextView tvOutput,
      TextView tvRedoOptimize,
      TextView tvRemoveSubtitle,
      TextView tvSetVideoReact) {
    // All fields are final and set once here, so they always point at the views of the tree this
    // binding was built from.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDrag = ivDrag;
    this.llBottomFuncs = llBottomFuncs;
    this.preview = preview;
    this.progress = progress;
    this.rvSceneList = rvSceneList;
    this.tvBgMusic = tvBgMusic;
    this.tvDeduplicationConfig = tvDeduplicationConfig;
    this.tvDubRole = tvDubRole;
    this.tvEditSubtitle = tvEditSubtitle;
    this.tvOutput = tvOutput;
    this.tvRedoOptimize = tvRedoOptimize;
    this.tvRemoveSubtitle = tvRemoveSubtitle;
    this.tvSetVideoReact = tvSetVideoReact;
  }

  /**
   * Left to a subclass, which decides whether setting the model also schedules a rebind.
   */
  public abstract void setVm(@Nullable MakeViewModel vm);

  @Nullable
  public MakeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityEditVideoBinding>inflateInternal(inflater, R.layout.edit_activity_edit_video, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated tree detached.
    return ViewDataBinding.<EditActivityEditVideoBinding>inflateInternal(inflater, R.layout.edit_activity_edit_video, null, false, component);
  }

  public static EditActivityEditVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityEditVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of edit_activity_edit_video.
    return (EditActivityEditVideoBinding)bind(component, view, R.layout.edit_activity_edit_video);
  }
}
