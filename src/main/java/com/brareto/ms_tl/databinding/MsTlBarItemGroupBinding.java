/*
 * Abstract binding for the bar item group layout, exposing its two FrameLayouts and the
 * BarDrawView as final fields set once by the subclass constructor. The static inflate overloads
 * inflate R.layout.ms_tl_bar_item_group through ViewDataBinding.inflateInternal, and bind attaches
 * to a view already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.brareto.ms_tl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.R;

/**
 * Binding for ms_tl_bar_item_group: the bar items, the transition markers over them and the mask drawing layer.
 */
public abstract class MsTlBarItemGroupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout layoutItems;

  @NonNull
  public final android.widget.FrameLayout layoutTransition;

  @NonNull
  public final com.brareto.ms_tl.bar.BarDrawView barMaskView;

  /**
   * _localFieldCount is the number of observable fields this binding tracks; the implementation
   * passes 0.
   */
  protected MsTlBarItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout layoutItems, android.widget.FrameLayout layoutTransition, com.brareto.ms_tl.bar.BarDrawView barMaskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutItems = layoutItems;
    this.layoutTransition = layoutTransition;
    this.barMaskView = barMaskView;
  }

  @NonNull
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a null root the layout
    // params of the XML root element are not applied.
    return ViewDataBinding.<MsTlBarItemGroupBinding>inflateInternal(inflater, R.layout.ms_tl_bar_item_group, root, attachToRoot, component);
  }

  @NonNull
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<MsTlBarItemGroupBinding>inflateInternal(inflater, R.layout.ms_tl_bar_item_group, null, false, component);
  }

  public static MsTlBarItemGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsTlBarItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class to create for view, hence the cast to
    // this type.
    return (MsTlBarItemGroupBinding)bind(component, view, R.layout.ms_tl_bar_item_group);
  }
}
