/*
 * Declares the typed binding for the role-speaker list item: one public BLTextView handle, tvRole,
 * and a bindable SpeakerXX item that the concrete subclass applies to it. The static inflate and
 * bind overloads go through ViewDataBinding with the layout edit_item_remix_by_role_speaker, using
 * the default component unless one is given.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;

public abstract class EditItemRemixByRoleSpeakerBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView tvRole;

  @Bindable
  protected SpeakerXX mItem;

  /**
   * The local field count sets how many observable slots ViewDataBinding keeps for this layout.
   */
  protected EditItemRemixByRoleSpeakerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLTextView tvRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRole = tvRole;
  }

  /**
   * Implementations must store the item in mItem and schedule a rebind.
   */
  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    return mItem;
  }

  @NonNull
  public static EditItemRemixByRoleSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRemixByRoleSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemRemixByRoleSpeakerBinding>inflateInternal(inflater, R.layout.edit_item_remix_by_role_speaker, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemRemixByRoleSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRemixByRoleSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new view detached with no parent layout parameters.
    return ViewDataBinding.<EditItemRemixByRoleSpeakerBinding>inflateInternal(inflater, R.layout.edit_item_remix_by_role_speaker, null, false, component);
  }

  public static EditItemRemixByRoleSpeakerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemRemixByRoleSpeakerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout in its binding, cast to this type.
    return (EditItemRemixByRoleSpeakerBinding)bind(component, view, R.layout.edit_item_remix_by_role_speaker);
  }
}
