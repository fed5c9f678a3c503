/*
 * Declares the binding for the text-font selection item layout. It holds a frame and an image
 * view, plus two bindable variables: a TextStyleViewModel and the TextFontBean shown by this item.
 * Callers get an instance through the static inflate or bind factories, which pass the layout id
 * to the data-binding base class. They then call setVm and setBean, which a concrete subclass
 * implements to store the value and schedule a rebind. The getters return the stored values.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean;
import com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel;

/**
 * The concrete subclass assigns the view fields once at construction and writes the two bindable
 * fields through its setters.
 */
public abstract class EditItemSelectTextFontBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cvRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  /**
   * Both bindable fields stay null until the subclass setter runs. The getters return them
   * unchecked.
   */
  @Bindable
  protected TextStyleViewModel mVm;

  @Bindable
  protected TextFontBean mBean;

  /**
   * The subclass supplies the view references already cast, along with how many observable slots
   * it will use.
   */
  protected EditItemSelectTextFontBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout cvRoot, AppCompatImageView ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.ivImg = ivImg;
  }

  /**
   * The implementation must store the value and request a rebind. Writing mVm directly would leave
   * the views stale.
   */
  public abstract void setVm(@Nullable TextStyleViewModel vm);

  @Nullable
  public TextStyleViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable TextFontBean bean);

  @Nullable
  public TextFontBean getBean() {
    return mBean;
  }

  /**
   * This delegates to the four-argument form with the default binding component.
   */
  @NonNull
  public static EditItemSelectTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectTextFontBinding>inflateInternal(inflater, R.layout.edit_item_select_text_font, root, attachToRoot, component);
  }

  /**
   * The layout is inflated with no parent and not attached.
   */
  @NonNull
  public static EditItemSelectTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectTextFontBinding>inflateInternal(inflater, R.layout.edit_item_select_text_font, null, false, component);
  }

  /**
   * The view must be the root of an edit_item_select_text_font layout, because the two-argument
   * form casts the result to this type.
   */
  public static EditItemSelectTextFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemSelectTextFontBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemSelectTextFontBinding)bind(component, view, R.layout.edit_item_select_text_font);
  }
}
