/*
 * Gives typed access to three views of dup_dlg_special_effects: a success image, a TabLayout and a
 * ViewPager, each set once in the constructor. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a root view that was already inflated. The
 * overloads without a component pass the default from DataBindingUtil.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.brareto.de_duplicate.R;
import com.google.android.material.tabs.TabLayout;

public abstract class DupDlgSpecialEffectsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView success;

  /**
   * The binding only holds tabLayout and viewPager. It does not connect the tabs to the pager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters follow field-name order: success, tabLayout, viewPager.
   */
  protected DupDlgSpecialEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView success, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.success = success;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, that parent's layout params apply. With attachToRoot true, the tree is
    // also added to the parent.
    return ViewDataBinding.<DupDlgSpecialEffectsBinding>inflateInternal(inflater, R.layout.dup_dlg_special_effects, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout params are not applied until the view is added to a
    // container.
    return ViewDataBinding.<DupDlgSpecialEffectsBinding>inflateInternal(inflater, R.layout.dup_dlg_special_effects, null, false, component);
  }

  public static DupDlgSpecialEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpecialEffectsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dup_dlg_special_effects for the cast to hold.
    return (DupDlgSpecialEffectsBinding)bind(component, view, R.layout.dup_dlg_special_effects);
  }
}
