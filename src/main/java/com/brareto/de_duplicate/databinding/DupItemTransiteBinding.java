/*
 * Gives typed access to the three views of the dup_item_transite layout: ivImg, layoutImg and
 * tvName. It offers inflate and bind entry points that all resolve to the same layout id. The
 * short overloads add DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * variants, which call inflateInternal or the inherited bind. A subclass receives the looked-up
 * views and hands them to the protected constructor, which stores them in the final fields.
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
import com.brareto.ui.widget.ClipFrameLayout;

public abstract class DupItemTransiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ClipFrameLayout layoutImg;

  @NonNull
  public final TextView tvName;

  /**
   * The view fields are final, so every view has to be looked up before super returns.
   */
  protected DupItemTransiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, ClipFrameLayout layoutImg, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.layoutImg = layoutImg;
    this.tvName = tvName;
  }

  @NonNull
  public static DupItemTransiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root at once. Otherwise root only
    // shapes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupItemTransiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemTransiteBinding>inflateInternal(inflater, R.layout.dup_item_transite, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemTransiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller decides where getRoot() is placed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupItemTransiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupItemTransiteBinding>inflateInternal(inflater, R.layout.dup_item_transite, null, false, component);
  }

  @NonNull
  public static DupItemTransiteBinding bind(@NonNull View view) {
    // Expects the root of a dup_item_transite layout, because the cast assumes the binding made
    // for that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupItemTransiteBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupItemTransiteBinding)bind(component, view, R.layout.dup_item_transite);
  }
}
