/*
 * Declares the binding for the deduplication-type list item, with two variables: a
 * RemoveDuplicatesFunListBean and the adapter's BaseDataBindingHolder. Instances come from the
 * inflate or bind factories, all tied to the edit_item_deduplication_type layout. Callers then set
 * the bean and the holder through setVariable or the typed setters, and the subclass draws the
 * bean's name.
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

import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_item_deduplication_type and its bean, vh variables.
 */
public abstract class EditItemDeduplicationTypeBinding extends ViewDataBinding {
  /**
   * Null until setBean is called; getBean returns exactly what was stored.
   */
  @Bindable
  protected RemoveDuplicatesFunListBean mBean;

  /**
   * Holds the row's view holder so that layout expressions can refer to it.
   */
  @Bindable
  protected BaseDataBindingHolder mVh;

  /**
   * Takes no view arguments because the layout exposes no id-bearing child views on this class.
   */
  protected EditItemDeduplicationTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can flag the bean as dirty and request a rebind when it is stored.
   */
  public abstract void setBean(@Nullable RemoveDuplicatesFunListBean bean);

  @Nullable
  public RemoveDuplicatesFunListBean getBean() {
    return mBean;
  }

  /**
   * Abstract like setBean; the subclass decides whether setting the holder triggers a redraw.
   */
  public abstract void setVh(@Nullable BaseDataBindingHolder vh);

  @Nullable
  public BaseDataBindingHolder getVh() {
    return mVh;
  }

  /**
   * Uses the default binding component and passes the arguments on to the four-argument form.
   */
  @NonNull
  public static EditItemDeduplicationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static EditItemDeduplicationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemDeduplicationTypeBinding>inflateInternal(inflater, R.layout.edit_item_deduplication_type, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemDeduplicationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemDeduplicationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemDeduplicationTypeBinding>inflateInternal(inflater, R.layout.edit_item_deduplication_type, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating a new one.
   */
  public static EditItemDeduplicationTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemDeduplicationTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemDeduplicationTypeBinding)bind(component, view, R.layout.edit_item_deduplication_type);
  }
}
