/*
 * Gives typed access to the question image, seek bar, title and value text views of
 * R.layout.dup_layout_seekbar_value_s2. A caller either inflates the layout or binds a view
 * already inflated from it. Each short overload supplies DataBindingUtil.getDefaultComponent() and
 * delegates to the @Deprecated overload taking an explicit component. The concrete subclass finds
 * the four views and passes them to the protected constructor, which sets the public fields once.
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

public abstract class DupLayoutSeekbarValueS2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  protected DupLayoutSeekbarValueS2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivQuestion, SeekBar sbProgress, TextView tvTitle, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQuestion = ivQuestion;
    this.sbProgress = sbProgress;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root becomes the parent only when attachToRoot is true; otherwise it may still supply layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarValueS2Binding>inflateInternal(inflater, R.layout.dup_layout_seekbar_value_s2, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view comes back detached and the caller must place getRoot() itself.
    return ViewDataBinding.<DupLayoutSeekbarValueS2Binding>inflateInternal(inflater, R.layout.dup_layout_seekbar_value_s2, null, false, component);
  }

  public static DupLayoutSeekbarValueS2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSeekbarValueS2Binding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type after the base bind matches view against this layout's id.
    return (DupLayoutSeekbarValueS2Binding)bind(component, view, R.layout.dup_layout_seekbar_value_s2);
  }
}
