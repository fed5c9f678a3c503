/*
 * Holds the one RecyclerView of caption_property_frag_text_align, field list, and offers static
 * inflate and bind entry points that return the binding for that layout. Each inflate overload
 * ends in inflateInternal with the layout id, and each bind ends in the base bind with the same id
 * and casts the result.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_frag_text_align.
 */
public abstract class CaptionPropertyFragTextAlignBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view is stored as
   * given.
   */
  protected CaptionPropertyFragTextAlignBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static CaptionPropertyFragTextAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attached only when attachToRoot is true, and returns its
    // binding typed by the generic argument.
    return ViewDataBinding.<CaptionPropertyFragTextAlignBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_align, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyFragTextAlignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextAlignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // null parent and attachToRoot false: the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<CaptionPropertyFragTextAlignBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_align, null, false, component);
  }

  public static CaptionPropertyFragTextAlignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyFragTextAlignBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for view by the layout id; the cast holds only
    // for a root of this layout.
    return (CaptionPropertyFragTextAlignBinding)bind(component, view, R.layout.caption_property_frag_text_align);
  }
}
