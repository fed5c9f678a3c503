/*
 * Binding for the shortcut route layout; it declares no view fields and no variables, so it only
 * offers entry points that inflate the layout or attach to a view already inflated from it.
 * Overloads without a component pass DataBindingUtil's default component to their deprecated
 * twins, which ask ViewDataBinding to build the binding for account_activity_shortcut_route.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.account.R;

public abstract class AccountActivityShortcutRouteBinding extends ViewDataBinding {
  protected AccountActivityShortcutRouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountActivityShortcutRouteBinding>inflateInternal(inflater, R.layout.account_activity_shortcut_route, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attaching is off, so the returned root has no parent until the
    // caller adds it to a hierarchy.
    return ViewDataBinding.<AccountActivityShortcutRouteBinding>inflateInternal(inflater, R.layout.account_activity_shortcut_route, null, false, component);
  }

  public static AccountActivityShortcutRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityShortcutRouteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of the shortcut route layout, since the lookup
    // goes by that layout id.
    return (AccountActivityShortcutRouteBinding)bind(component, view, R.layout.account_activity_shortcut_route);
  }
}
