/*
 * Binding for the caption_property_view_empty_layout_label layout, giving typed access to the
 * try-again button and the LinearLayout that forms the empty-state view. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and forward to the overload
 * that takes one. That overload passes the fixed layout resource to ViewDataBinding, which creates
 * the subclass that fills the fields.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public abstract class CaptionPropertyViewEmptyLayoutLabelBinding extends ViewDataBinding {
  @NonNull
  public final Button tryAgainBt;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * The subclass supplies the button and root layout it mapped; the base class receives the root
   * and the count of observable fields.
   */
  protected CaptionPropertyViewEmptyLayoutLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button tryAgainBt, LinearLayout viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tryAgainBt = tryAgainBt;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static CaptionPropertyViewEmptyLayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CaptionPropertyViewEmptyLayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for the root's layout params; when attachToRoot is true the inflated view
    // is also added to it.
    return ViewDataBinding.<CaptionPropertyViewEmptyLayoutLabelBinding>inflateInternal(inflater, R.layout.caption_property_view_empty_layout_label, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyViewEmptyLayoutLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CaptionPropertyViewEmptyLayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and needs to be added to a container by
    // the caller.
    return ViewDataBinding.<CaptionPropertyViewEmptyLayoutLabelBinding>inflateInternal(inflater, R.layout.caption_property_view_empty_layout_label, null, false, component);
  }

  public static CaptionPropertyViewEmptyLayoutLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static CaptionPropertyViewEmptyLayoutLabelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view already inflated from this layout instead of inflating a new one; the result
    // from the base class must be cast to this type.
    return (CaptionPropertyViewEmptyLayoutLabelBinding)bind(component, view, R.layout.caption_property_view_empty_layout_label);
  }
}
