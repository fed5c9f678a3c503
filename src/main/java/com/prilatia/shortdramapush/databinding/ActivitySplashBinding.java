/*
 * Gives access to the splash screen's binding, and every entry point is tied to
 * R.layout.activity_splash. The shorter inflate and bind overloads pass
 * DataBindingUtil.getDefaultComponent() to their component-taking versions. Those versions call
 * ViewDataBinding.inflateInternal or bind with the layout id, and the concrete subclass holds the
 * view state.
 */
package com.prilatia.shortdramapush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent,
      @Nullable final Object component) {
    // attachToParent adds the inflated tree to parent only when true; a non-null parent still
    // supplies the layout params either way.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, parent, attachToParent, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Passes a null parent and false, so the root comes back detached and without parent layout
    // params; the caller attaches it, for example through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must be the root of an activity_splash layout, or the lookup behind bind or this
    // cast fails.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }

  /**
   * For subclasses only; _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivitySplashBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
