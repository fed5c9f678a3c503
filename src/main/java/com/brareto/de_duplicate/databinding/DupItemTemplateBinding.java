/*
 * Holds typed references to the four views of the dup_item_template layout, and provides static
 * factories that either inflate that layout or wrap a view that is already inflated. Every factory
 * passes the layout id to the library's inflateInternal or bind. The overloads without a component
 * argument fill it in with DataBindingUtil.getDefaultComponent(). A subclass supplies the final
 * view fields through the protected constructor, so callers read ivDelete, ivImg, layoutImg and
 * tvName directly instead of searching the view tree.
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
import com.noober.background.view.BLImageView;

public abstract class DupItemTemplateBinding extends ViewDataBinding {
  @NonNull
  public final BLImageView ivDelete;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ClipFrameLayout layoutImg;

  @NonNull
  public final TextView tvName;

  /**
   * The views must already be resolved when this constructor runs, because the fields are final
   * and cannot be set later. _localFieldCount is the number of observable fields the binding
   * watches.
   */
  protected DupItemTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLImageView ivDelete, ImageView ivImg, ClipFrameLayout layoutImg, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivImg = ivImg;
    this.layoutImg = layoutImg;
    this.tvName = tvName;
  }

  @NonNull
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params, and the caller must add
    // getRoot() to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemTemplateBinding>inflateInternal(inflater, R.layout.dup_item_template, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no parent layout params until it is added to
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupItemTemplateBinding>inflateInternal(inflater, R.layout.dup_item_template, null, false, component);
  }

  @NonNull
  public static DupItemTemplateBinding bind(@NonNull View view) {
    // The view should be the root of a dup_item_template layout, because the layout id decides
    // which binding class is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupItemTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupItemTemplateBinding)bind(component, view, R.layout.dup_item_template);
  }
}
