/*
 * Declares the typed handle for the batch video list item layout: public final fields for the
 * delete icon, the image and the add group, set once by the subclass constructor. Every inflate
 * and bind overload resolves to R.layout.dup_item_batch_video. The short forms supply
 * DataBindingUtil's default component and delegate to the deprecated forms that take it
 * explicitly. bind casts the binding the library finds or creates for an existing item view.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupItemBatchVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout layoutAdd;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the views arrive
   * already cast from the mapped slots.
   */
  protected DupItemBatchVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDelete, ImageView ivImg, LinearLayout layoutAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivImg = ivImg;
    this.layoutAdd = layoutAdd;
  }

  @NonNull
  public static DupItemBatchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemBatchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemBatchVideoBinding>inflateInternal(inflater, R.layout.dup_item_batch_video, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemBatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemBatchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the item tree detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<DupItemBatchVideoBinding>inflateInternal(inflater, R.layout.dup_item_batch_video, null, false, component);
  }

  public static DupItemBatchVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemBatchVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding type before the cast.
    return (DupItemBatchVideoBinding)bind(component, view, R.layout.dup_item_batch_video);
  }
}
