/*
 * Base type of the title bar binding. It holds the four views and the three bindable values. The
 * setters are abstract and are implemented by the generated subclass; the getters return the last
 * value stored. The static inflate and bind methods go through ViewDataBinding with
 * R.layout.common_layout_titlebar. The forms without a component use DataBindingUtil's default
 * component.
 */
package com.prilatia.shortdramapush.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.R;

/**
 * Binding for common_layout_titlebar: back icon, title, description and right button, driven by
 * the title, desc and rightBtnText variables.
 */
public abstract class CommonLayoutTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView btnHeadRightBtn;

  @NonNull
  public final ImageView ivHeadBack;

  @NonNull
  public final TextView tvHeadDesc;

  @NonNull
  public final TextView tvHeadTitle;

  /**
   * Written by the subclass setters; the getter returns null until a value is set.
   */
  @Bindable
  protected CharSequence mTitle;

  @Bindable
  protected CharSequence mDesc;

  @Bindable
  protected CharSequence mRightBtnText;

  /**
   * _localFieldCount is the number of observed fields; the generated subclass passes 0.
   */
  protected CommonLayoutTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView btnHeadRightBtn, ImageView ivHeadBack, TextView tvHeadDesc, TextView tvHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeadRightBtn = btnHeadRightBtn;
    this.ivHeadBack = ivHeadBack;
    this.tvHeadDesc = tvHeadDesc;
    this.tvHeadTitle = tvHeadTitle;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  public abstract void setDesc(@Nullable CharSequence desc);

  @Nullable
  public CharSequence getDesc() {
    return mDesc;
  }

  public abstract void setRightBtnText(@Nullable CharSequence rightBtnText);

  @Nullable
  public CharSequence getRightBtnText() {
    return mRightBtnText;
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, as with LayoutInflater.
    return ViewDataBinding.<CommonLayoutTitlebarBinding>inflateInternal(inflater, R.layout.common_layout_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<CommonLayoutTitlebarBinding>inflateInternal(inflater, R.layout.common_layout_titlebar, null, false, component);
  }

  public static CommonLayoutTitlebarBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonLayoutTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is built for this layout id, and the cast expects it to be this type.
    return (CommonLayoutTitlebarBinding)bind(component, view, R.layout.common_layout_titlebar);
  }
}
