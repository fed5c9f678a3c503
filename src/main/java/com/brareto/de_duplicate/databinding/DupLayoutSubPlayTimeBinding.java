/*
 * Gives typed access to the drag, effect-all, history next and previous, and play images, plus the
 * current and total time texts of R.layout.dup_layout_sub_play_time. Views are obtained by
 * inflating the layout or binding an already-inflated view through the static methods. The
 * component-free overloads pass DataBindingUtil.getDefaultComponent() to the @Deprecated overloads
 * taking one. A concrete subclass resolves the seven views and passes them to the protected
 * constructor, which assigns the final fields once.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupLayoutSubPlayTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivEffectAll;

  @NonNull
  public final ImageView ivHistoryNext;

  @NonNull
  public final ImageView ivHistoryPre;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Arguments are positional, and five ImageViews and two TextViews share types, so swapping any
   * two of one type still compiles but binds the wrong view.
   */
  protected DupLayoutSubPlayTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDrag, ImageView ivEffectAll, ImageView ivHistoryNext, ImageView ivHistoryPre, ImageView ivPlay, TextView tvTime, TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDrag = ivDrag;
    this.ivEffectAll = ivEffectAll;
    this.ivHistoryNext = ivHistoryNext;
    this.ivHistoryPre = ivHistoryPre;
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @NonNull
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root becomes the parent only when attachToRoot is true; otherwise it may still supply layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubPlayTimeBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_time, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubPlayTimeBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_time, null, false, component);
  }

  public static DupLayoutSubPlayTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubPlayTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutSubPlayTimeBinding)bind(component, view, R.layout.dup_layout_sub_play_time);
  }
}
