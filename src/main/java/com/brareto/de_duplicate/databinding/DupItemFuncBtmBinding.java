/*
 * Exposes the four child views of dup_item_func_btm, namely two images, a text label and an inner
 * LinearLayout, as typed public fields, and offers the ways to obtain such a binding: inflating
 * the layout fresh, optionally against a parent, or binding a view already inflated from it.
 * Overloads without a component fill in DataBindingUtil's default component and delegate to the
 * deprecated component-taking forms, which alone pass R.layout.dup_item_func_btm to the base
 * class.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupItemFuncBtmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivCheckFlag;

  @NonNull
  public final TextView label;

  /**
   * layoutItem is a LinearLayout inside the root, held in a different slot from the root view
   * itself.
   */
  @NonNull
  public final LinearLayout layoutItem;

  /**
   * Each argument is stored unchanged in its final field, so the references stay fixed for the
   * binding's lifetime.
   */
  protected DupItemFuncBtmBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView img, ImageView ivCheckFlag, TextView label, LinearLayout layoutItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.ivCheckFlag = ivCheckFlag;
    this.label = label;
    this.layoutItem = layoutItem;
  }

  @NonNull
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag and returns the
    // binding typed as this class.
    return ViewDataBinding.<DupItemFuncBtmBinding>inflateInternal(inflater, R.layout.dup_item_func_btm, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller must attach the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<DupItemFuncBtmBinding>inflateInternal(inflater, R.layout.dup_item_func_btm, null, false, component);
  }

  public static DupItemFuncBtmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemFuncBtmBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the base bind with this layout id and narrows the result to this type.
    return (DupItemFuncBtmBinding)bind(component, view, R.layout.dup_item_func_btm);
  }
}
