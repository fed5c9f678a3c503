/*
 * Exposes the two image views of the vip_launcher_free_conch_expire_vip layout as final fields.
 * Callers obtain an instance through inflate, which creates the layout from its resource, or
 * through bind, which attaches to a view already built from it. Both routes end in
 * ViewDataBinding, which picks the concrete binding type for the layout id. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(), which is null unless one was set.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

public abstract class VipLauncherFreeConchExpireVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView getFree;

  protected VipLauncherFreeConchExpireVipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, ImageView getFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.getFree = getFree;
  }

  @NonNull
  public static VipLauncherFreeConchExpireVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipLauncherFreeConchExpireVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new views are added to root; root may be null, in which
    // case nothing is attached.
    return ViewDataBinding.<VipLauncherFreeConchExpireVipBinding>inflateInternal(inflater, R.layout.vip_launcher_free_conch_expire_vip, root, attachToRoot, component);
  }

  @NonNull
  public static VipLauncherFreeConchExpireVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipLauncherFreeConchExpireVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipLauncherFreeConchExpireVipBinding>inflateInternal(inflater, R.layout.vip_launcher_free_conch_expire_vip, null, false, component);
  }

  public static VipLauncherFreeConchExpireVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipLauncherFreeConchExpireVipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here selects which binding type is built for the view, and the cast
    // depends on that match.
    return (VipLauncherFreeConchExpireVipBinding)bind(component, view, R.layout.vip_launcher_free_conch_expire_vip);
  }
}
