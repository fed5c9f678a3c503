/*
 * Typed holder for the views of the caption_property_dialog_change_caption layout. It exposes
 * seven final references: an edit text, two image views, a button, an edit row, a tab layout and a
 * pager. Instances come from the static inflate methods, which inflate the layout, or from bind,
 * which wraps an existing root view of that layout. The non-deprecated overloads supply
 * DataBindingUtil's default component, and the deprecated ones accept it explicitly.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.caption_property.R;
import com.brareto.ui.widget.ScrollableViewPager;

public abstract class CaptionPropertyDialogChangeCaptionBinding extends ViewDataBinding {
  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final Button keyBoard;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final ImageView success;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ScrollableViewPager viewPager;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The concrete subclass
   * passes 0.
   */
  protected CaptionPropertyDialogChangeCaptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText content, ImageView ivOk, Button keyBoard,
      LinearLayout layoutEdit, ImageView success, XTabLayout tabLayout,
      ScrollableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivOk = ivOk;
    this.keyBoard = keyBoard;
    this.layoutEdit = layoutEdit;
    this.success = success;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static CaptionPropertyDialogChangeCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyDialogChangeCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout by resource id and returns the binding created for its
    // root.
    return ViewDataBinding.<CaptionPropertyDialogChangeCaptionBinding>inflateInternal(inflater, R.layout.caption_property_dialog_change_caption, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyDialogChangeCaptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached, so parent-supplied layout parameters
    // are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyDialogChangeCaptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyDialogChangeCaptionBinding>inflateInternal(inflater, R.layout.caption_property_dialog_change_caption, null, false, component);
  }

  public static CaptionPropertyDialogChangeCaptionBinding bind(@NonNull View view) {
    // The view must be the root of this layout, because the lookup is keyed by the layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyDialogChangeCaptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a general ViewDataBinding.
    return (CaptionPropertyDialogChangeCaptionBinding)bind(component, view, R.layout.caption_property_dialog_change_caption);
  }
}
