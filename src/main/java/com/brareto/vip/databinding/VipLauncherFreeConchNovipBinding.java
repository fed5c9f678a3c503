/*
 * Holds typed references to three image views from the vip_launcher_free_conch_novip layout. The
 * inflate overloads build the view tree from that resource, optionally inside a parent, and the
 * bind overloads wrap a tree that already exists. In both cases the constructor receives the views
 * in close, getFree, openVip order and stores each once. Calls that omit a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants.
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

public abstract class VipLauncherFreeConchNovipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView getFree;

  @NonNull
  public final ImageView openVip;

  /**
   * Argument order matters: all three parameters share the ImageView type, so passing them in the
   * wrong order would still compile while putting each view in the wrong field.
   */
  protected VipLauncherFreeConchNovipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, ImageView getFree, ImageView openVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.getFree = getFree;
    this.openVip = openVip;
  }

  @NonNull
  public static VipLauncherFreeConchNovipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipLauncherFreeConchNovipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipLauncherFreeConchNovipBinding>inflateInternal(inflater, R.layout.vip_launcher_free_conch_novip, root, attachToRoot, component);
  }

  @NonNull
  public static VipLauncherFreeConchNovipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipLauncherFreeConchNovipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the new tree unattached, so the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<VipLauncherFreeConchNovipBinding>inflateInternal(inflater, R.layout.vip_launcher_free_conch_novip, null, false, component);
  }

  public static VipLauncherFreeConchNovipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipLauncherFreeConchNovipBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VipLauncherFreeConchNovipBinding)bind(component, view, R.layout.vip_launcher_free_conch_novip);
  }
}
