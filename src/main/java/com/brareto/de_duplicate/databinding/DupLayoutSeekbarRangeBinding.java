/*
 * Holds the four views of the dup_layout_seekbar_range layout in final fields: ivQuestion, the
 * DoubleSeekBarRect sbProgress, tvTitle and tvValue. Static factories inflate that layout or wrap
 * an already inflated root, and each one passes R.layout.dup_layout_seekbar_range to
 * inflateInternal or to the inherited bind. The overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated variants. A subclass looks
 * up the views and passes them to the protected constructor in the order ivQuestion, sbProgress,
 * tvTitle, tvValue.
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
import com.brareto.de_duplicate.widget.DoubleSeekBarRect;

public abstract class DupLayoutSeekbarRangeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final DoubleSeekBarRect sbProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Views arrive in a fixed parameter order, so tvTitle and tvValue, which are both TextViews,
   * must not be swapped by whoever builds the binding. _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected DupLayoutSeekbarRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivQuestion, DoubleSeekBarRect sbProgress, TextView tvTitle, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQuestion = ivQuestion;
    this.sbProgress = sbProgress;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only sets the layout params, and the caller adds getRoot() to
    // a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarRangeBinding>inflateInternal(inflater, R.layout.dup_layout_seekbar_range, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no parent layout params until
    // it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarRangeBinding>inflateInternal(inflater, R.layout.dup_layout_seekbar_range, null, false, component);
  }

  @NonNull
  public static DupLayoutSeekbarRangeBinding bind(@NonNull View view) {
    // Expects the root of a dup_layout_seekbar_range layout, because the result is cast to this
    // class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutSeekbarRangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding class. A view from a
    // different layout produces a binding of another type.
    return (DupLayoutSeekbarRangeBinding)bind(component, view, R.layout.dup_layout_seekbar_range);
  }
}
