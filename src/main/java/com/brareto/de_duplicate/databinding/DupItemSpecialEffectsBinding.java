/*
 * Exposes the four child views of dup_item_special_effects, namely a cover image inside a
 * ClipFrameLayout, an edit image and a name label, as typed public fields. A binding comes from
 * inflating the layout, optionally against a parent, or from wrapping a view already inflated from
 * it. Overloads without a component supply DataBindingUtil's default component and delegate to the
 * deprecated component-taking forms, which alone name R.layout.dup_item_special_effects.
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

public abstract class DupItemSpecialEffectsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Declared as ClipFrameLayout, so the layout must use that class for layout_cover or the
   * subclass cast throws.
   */
  @NonNull
  public final ClipFrameLayout layoutCover;

  @NonNull
  public final TextView name;

  /**
   * The four views are already resolved and stored unchanged in final fields.
   */
  protected DupItemSpecialEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, ImageView ivEdit, ClipFrameLayout layoutCover, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivEdit = ivEdit;
    this.layoutCover = layoutCover;
    this.name = name;
  }

  @NonNull
  public static DupItemSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards parent and attach flag as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemSpecialEffectsBinding>inflateInternal(inflater, R.layout.dup_item_special_effects, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent; the root is returned detached.
    return ViewDataBinding.<DupItemSpecialEffectsBinding>inflateInternal(inflater, R.layout.dup_item_special_effects, null, false, component);
  }

  public static DupItemSpecialEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemSpecialEffectsBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding from the base bind to this type.
    return (DupItemSpecialEffectsBinding)bind(component, view, R.layout.dup_item_special_effects);
  }
}
