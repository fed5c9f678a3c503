/*
 * Gives typed access to the two views of the vip_item_danmaku layout, an image and a text. inflate
 * creates the layout from its resource, either attached to a parent, only sized against it, or
 * detached when no parent is given, and bind wraps a view that was already inflated from it. The
 * shorter overloads forward DataBindingUtil.getDefaultComponent() to the deprecated ones that
 * accept a component explicitly.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

public abstract class VipItemDanmakuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  /**
   * Called by a subclass with views it has already located; the fields are final, so they stay
   * fixed for this binding's life.
   */
  protected VipItemDanmakuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
  }

  @NonNull
  public static VipItemDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipItemDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipItemDanmakuBinding>inflateInternal(inflater, R.layout.vip_item_danmaku, root, attachToRoot, component);
  }

  @NonNull
  public static VipItemDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipItemDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipItemDanmakuBinding>inflateInternal(inflater, R.layout.vip_item_danmaku, null, false, component);
  }

  public static VipItemDanmakuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipItemDanmakuBinding bind(@NonNull View view, @Nullable Object component) {
    // bind expects view to be the root of that layout, and the result is cast to this type.
    return (VipItemDanmakuBinding)bind(component, view, R.layout.vip_item_danmaku);
  }
}
