/*
 * Holds the three views of the dup_layout_empty layout, ivEmpty, tv1 and tvAdd, in final fields.
 * It offers inflate and bind factories that all name R.layout.dup_layout_empty. The overloads
 * without a component call the deprecated ones with DataBindingUtil.getDefaultComponent(), and
 * those call inflateInternal or the inherited bind. A subclass performs the view lookup and passes
 * the views to the protected constructor.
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

public abstract class DupLayoutEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAdd;

  /**
   * All views must be supplied here, because the fields are final and are never reassigned.
   */
  protected DupLayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmpty, TextView tv1, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.tv1 = tv1;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params, and the caller attaches getRoot()
    // later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutEmptyBinding>inflateInternal(inflater, R.layout.dup_layout_empty, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it carries no parent layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutEmptyBinding>inflateInternal(inflater, R.layout.dup_layout_empty, null, false, component);
  }

  @NonNull
  public static DupLayoutEmptyBinding bind(@NonNull View view) {
    // Expects the root of a dup_layout_empty layout, because the returned binding is cast to this
    // class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutEmptyBinding)bind(component, view, R.layout.dup_layout_empty);
  }
}
