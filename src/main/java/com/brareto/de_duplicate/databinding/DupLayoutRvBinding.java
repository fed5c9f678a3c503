/*
 * Wraps the dup_layout_rv layout, exposing its RecyclerView as rvContent and a text view as tvTip.
 * Static factories inflate the layout or bind an existing view, and each one ends in
 * inflateInternal or bind with R.layout.dup_layout_rv. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The two views are resolved by a subclass and stored once
 * through the protected constructor.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.de_duplicate.R;
import com.noober.background.view.BLTextView;

public abstract class DupLayoutRvBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final BLTextView tvTip;

  /**
   * Both views must exist before this runs, because rvContent and tvTip are final.
   */
  protected DupLayoutRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent, BLTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvTip = tvTip;
  }

  @NonNull
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree joins root at once. Otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutRvBinding>inflateInternal(inflater, R.layout.dup_layout_rv, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the caller adds getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutRvBinding>inflateInternal(inflater, R.layout.dup_layout_rv, null, false, component);
  }

  @NonNull
  public static DupLayoutRvBinding bind(@NonNull View view) {
    // Only the root of a dup_layout_rv layout yields a binding that can be cast to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutRvBinding)bind(component, view, R.layout.dup_layout_rv);
  }
}
