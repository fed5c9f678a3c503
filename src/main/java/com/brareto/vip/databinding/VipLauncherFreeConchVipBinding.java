/*
 * Wraps the vip_launcher_free_conch_vip layout, whose single exposed view is an image held as
 * confirm. Instances come from inflate, which creates the layout from its resource, or from bind,
 * which attaches to a view previously inflated from it. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to its deprecated twin, so both paths end in
 * ViewDataBinding's inflateInternal or bind with this layout id.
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

public abstract class VipLauncherFreeConchVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView confirm;

  /**
   * The confirm view is handed in already resolved; this class never looks it up itself.
   */
  protected VipLauncherFreeConchVipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
  }

  @NonNull
  public static VipLauncherFreeConchVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipLauncherFreeConchVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipLauncherFreeConchVipBinding>inflateInternal(inflater, R.layout.vip_launcher_free_conch_vip, root, attachToRoot, component);
  }

  @NonNull
  public static VipLauncherFreeConchVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipLauncherFreeConchVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree: with a null root nothing is attached and the root view gets no
    // parent layout parameters.
    return ViewDataBinding.<VipLauncherFreeConchVipBinding>inflateInternal(inflater, R.layout.vip_launcher_free_conch_vip, null, false, component);
  }

  public static VipLauncherFreeConchVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipLauncherFreeConchVipBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VipLauncherFreeConchVipBinding)bind(component, view, R.layout.vip_launcher_free_conch_vip);
  }
}
