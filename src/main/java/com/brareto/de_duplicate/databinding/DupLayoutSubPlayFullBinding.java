/*
 * Gives typed access to the play and full-screen images, the play progress seek bar and the time
 * text of R.layout.dup_layout_sub_play_full. Callers inflate the layout or bind an existing view
 * from it through the static methods. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the @Deprecated ones that take it. The
 * concrete subclass supplies the four views to the protected constructor, which sets the public
 * fields once.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupLayoutSubPlayFullBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar playProgress;

  @NonNull
  public final TextView tvTime;

  protected DupLayoutSubPlayFullBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivFull, ImageView ivPlay, SeekBar playProgress, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFull = ivFull;
    this.ivPlay = ivPlay;
    this.playProgress = playProgress;
    this.tvTime = tvTime;
  }

  @NonNull
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root becomes the parent only when attachToRoot is true; otherwise it may still supply layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubPlayFullBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_full, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller places getRoot() itself.
    return ViewDataBinding.<DupLayoutSubPlayFullBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_full, null, false, component);
  }

  public static DupLayoutSubPlayFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubPlayFullBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against this layout's id and casts the result to this type.
    return (DupLayoutSubPlayFullBinding)bind(component, view, R.layout.dup_layout_sub_play_full);
  }
}
