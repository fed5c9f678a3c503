/*
 * Binds the dup_item_mask_type layout, whose cover image sits inside a ClipFrameLayout above a
 * name label, to typed fields that callers use directly. Bindings come from inflating the layout,
 * optionally against a parent, or from wrapping an existing view inflated from it. The short
 * overloads add DataBindingUtil's default component and forward to the deprecated component-taking
 * forms, which pass R.layout.dup_item_mask_type to the base class.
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

public abstract class DupItemMaskTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as the custom ClipFrameLayout, so the layout must declare that class for layout_cover or
   * the cast in the subclass fails.
   */
  @NonNull
  public final ClipFrameLayout layoutCover;

  @NonNull
  public final TextView name;

  /**
   * The three views arrive already resolved and are kept in final fields.
   */
  protected DupItemMaskTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, ClipFrameLayout layoutCover, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.name = name;
  }

  @NonNull
  public static DupItemMaskTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemMaskTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go unchanged to inflateInternal with this layout id.
    return ViewDataBinding.<DupItemMaskTypeBinding>inflateInternal(inflater, R.layout.dup_item_mask_type, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemMaskTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemMaskTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, leaving the root detached for the caller to add.
    return ViewDataBinding.<DupItemMaskTypeBinding>inflateInternal(inflater, R.layout.dup_item_mask_type, null, false, component);
  }

  public static DupItemMaskTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemMaskTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding returned by the base bind is narrowed to this type.
    return (DupItemMaskTypeBinding)bind(component, view, R.layout.dup_item_mask_type);
  }
}
