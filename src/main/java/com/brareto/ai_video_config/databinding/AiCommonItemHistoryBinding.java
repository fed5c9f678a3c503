/*
 * Gives typed, non-null access to the thirteen views of the R.layout.ai_common_item_history
 * layout: a cover image, several text fields, a NodeProgressBar and a ProgressShapeView. Callers
 * get an instance through the static inflate or bind methods. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and uses
 * DataBindingUtil's default component when none is passed. The concrete subclass finds the views
 * and hands them to the protected constructor, which sets the final fields once.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_common.widget.NodeProgressBar;
import com.brareto.ai_common.widget.ProgressShapeView;
import com.brareto.ai_video_config.R;

public abstract class AiCommonItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView check;

  @NonNull
  public final TextView commitTime;

  @NonNull
  public final TextView compose;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView estimateDuration;

  @NonNull
  public final NodeProgressBar nodeProgress;

  @NonNull
  public final TextView processPercent;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ProgressShapeView progressCircle;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvTaskId;

  /**
   * Receives views the subclass has already found; _localFieldCount goes to ViewDataBinding, which
   * sizes its table of observable listeners from it.
   */
  protected AiCommonItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView check, TextView commitTime, TextView compose, ImageView cover, TextView delete,
      TextView edit, TextView estimateDuration, NodeProgressBar nodeProgress,
      TextView processPercent, TextView productName, ProgressShapeView progressCircle,
      TextView status, TextView tvTaskId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.commitTime = commitTime;
    this.compose = compose;
    this.cover = cover;
    this.delete = delete;
    this.edit = edit;
    this.estimateDuration = estimateDuration;
    this.nodeProgress = nodeProgress;
    this.processPercent = processPercent;
    this.productName = productName;
    this.progressCircle = progressCircle;
    this.status = status;
    this.tvTaskId = tvTaskId;
  }

  @NonNull
  public static AiCommonItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated row is added to root only when attachToRoot is true; a non-null root still
    // supplies the layout parameters when it is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiCommonItemHistoryBinding>inflateInternal(inflater, R.layout.ai_common_item_history, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root gets no layout parameters from a container
    // until it is added to one.
    return ViewDataBinding.<AiCommonItemHistoryBinding>inflateInternal(inflater, R.layout.ai_common_item_history, null, false, component);
  }

  public static AiCommonItemHistoryBinding bind(@NonNull View view) {
    // Wraps a view that already exists, and it must have been inflated from
    // ai_common_item_history, because the two-argument overload casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiCommonItemHistoryBinding)bind(component, view, R.layout.ai_common_item_history);
  }
}
