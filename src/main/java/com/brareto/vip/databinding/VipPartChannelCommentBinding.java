/*
 * Binding type for the vip_part_channel_comment layout that exposes no views as fields, so callers
 * reach its content only through getRoot(). It still offers the usual inflate and bind entry
 * points. Each passes this layout id to ViewDataBinding so that the matching concrete binding is
 * created, and the overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

public abstract class VipPartChannelCommentBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; with no view parameters, a subclass keeps any view
   * references it needs itself.
   */
  protected VipPartChannelCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VipPartChannelCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipPartChannelCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPartChannelCommentBinding>inflateInternal(inflater, R.layout.vip_part_channel_comment, root, attachToRoot, component);
  }

  @NonNull
  public static VipPartChannelCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipPartChannelCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipPartChannelCommentBinding>inflateInternal(inflater, R.layout.vip_part_channel_comment, null, false, component);
  }

  public static VipPartChannelCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPartChannelCommentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from vip_part_channel_comment, since the layout
    // id selects the binding type.
    return (VipPartChannelCommentBinding)bind(component, view, R.layout.vip_part_channel_comment);
  }
}
