/*
 * Gives typed access to the name text and the ivArrwo image of the dup_item_mode layout, through
 * bindings obtained by inflating that layout or by wrapping a view inflated from it. Overloads
 * without a component pass DataBindingUtil's default component to their component-taking twins,
 * and only those twins name R.layout.dup_item_mode, so the rest of the class never refers to the
 * layout directly.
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

public abstract class DupItemModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrwo;

  @NonNull
  public final TextView tvName;

  /**
   * Both views come in already resolved and are kept in final fields.
   */
  protected DupItemModeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrwo, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrwo = ivArrwo;
    this.tvName = tvName;
  }

  @NonNull
  public static DupItemModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout parameters without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemModeBinding>inflateInternal(inflater, R.layout.dup_item_mode, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent; the caller must attach the returned root.
    return ViewDataBinding.<DupItemModeBinding>inflateInternal(inflater, R.layout.dup_item_mode, null, false, component);
  }

  public static DupItemModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind's general result to this class.
    return (DupItemModeBinding)bind(component, view, R.layout.dup_item_mode);
  }
}
