/*
 * Abstract binding for flutter_aty_page that holds its container FrameLayout. Static entry points
 * either inflate the layout or bind to a view that is already inflated. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with flutter_aty_page's id, and both bind overloads go
 * through the base class lookup. The overloads without a component pass DataBindingUtil's default
 * one.
 */
package com.prilatia.shortdramapush.flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.flutter.R;

/**
 * Binding for flutter_aty_page. The layout has no variables; container is where the Flutter page
 * fragment goes.
 */
public abstract class FlutterAtyPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected FlutterAtyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here, from the view the subclass mapped by id.
    this.container = container;
  }

  @NonNull
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is attached to root before the
    // binding is returned.
    return ViewDataBinding.<FlutterAtyPageBinding>inflateInternal(inflater, R.layout.flutter_aty_page, root, attachToRoot, component);
  }

  @NonNull
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<FlutterAtyPageBinding>inflateInternal(inflater, R.layout.flutter_aty_page, null, false, component);
  }

  public static FlutterAtyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlutterAtyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from flutter_aty_page, because the mapper picks the concrete
    // class from its tag.
    return (FlutterAtyPageBinding)bind(component, view, R.layout.flutter_aty_page);
  }
}
