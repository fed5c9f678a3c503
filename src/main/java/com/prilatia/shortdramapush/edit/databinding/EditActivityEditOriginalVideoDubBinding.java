/*
 * Exposes the views of the edit_activity_edit_original_video_dub layout as final public fields and
 * has no bindable variable. The static inflate and bind methods go through ViewDataBinding with
 * this layout's resource id and return the concrete subclass, which fills the fields through the
 * constructor. preview and progress are nested bindings for included layouts.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_activity_edit_original_video_dub.
 */
public abstract class EditActivityEditOriginalVideoDubBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDrag;

  /**
   * A LinearLayout here, while the field of the same name in the non-dub original-video binding is
   * a HorizontalScrollView, so code shared by both screens cannot treat this field as one type.
   */
  @NonNull
  public final LinearLayout llBottomFuncs;

  @NonNull
  public final EditLayoutVideoPreviewBinding preview;

  @NonNull
  public final EditTaskOriginalProgressBinding progress;

  @NonNull
  public final RecyclerView rvSceneList;

  @NonNull
  public final TextView tvDubRole;

  @NonNull
  public final BLTextView tvOutput;

  /**
   * Fields are set once by the subclass; _localFieldCount is 2 there, one slot per nested binding.
   */
  protected EditActivityEditOriginalVideoDubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      ImageView ivDrag,
      LinearLayout llBottomFuncs,
      EditLayoutVideoPreviewBinding preview,
      EditTaskOriginalProgressBinding progress,
      RecyclerView rvSceneList,
      TextView tvDubRole,
      BLTextView tvOutput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDrag = ivDrag;
    this.llBottomFuncs = llBottomFuncs;
    this.preview = preview;
    this.progress = progress;
    this.rvSceneList = rvSceneList;
    this.tvDubRole = tvDubRole;
    this.tvOutput = tvOutput;
  }

  @NonNull
  public static EditActivityEditOriginalVideoDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditOriginalVideoDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater; with attachToRoot false, root only
    // supplies layout params.
    return ViewDataBinding.<EditActivityEditOriginalVideoDubBinding>inflateInternal(inflater, R.layout.edit_activity_edit_original_video_dub, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityEditOriginalVideoDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditOriginalVideoDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view is unattached and has no parent layout params.
    return ViewDataBinding.<EditActivityEditOriginalVideoDubBinding>inflateInternal(inflater, R.layout.edit_activity_edit_original_video_dub, null, false, component);
  }

  public static EditActivityEditOriginalVideoDubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityEditOriginalVideoDubBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, otherwise the cast to this type fails.
    return (EditActivityEditOriginalVideoDubBinding)bind(component, view, R.layout.edit_activity_edit_original_video_dub);
  }
}
