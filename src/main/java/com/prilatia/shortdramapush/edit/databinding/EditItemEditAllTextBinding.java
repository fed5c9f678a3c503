/*
 * Declares the abstract data-binding class for the all-text editing item layout, bound to one
 * Narration and a TextWatcher variable. It exposes the subtitle EditText, the user-input container
 * and the length-difference label as final fields. Subclasses implement the two setters. The
 * static inflate and bind factories all resolve to ViewDataBinding with this layout resource,
 * either inflating the layout fresh or wrapping an already-inflated view.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;

public abstract class EditItemEditAllTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSubtitle;

  @NonNull
  public final BLLinearLayout llUserInput;

  @NonNull
  public final BLTextView tvDifferentLabel;

  /**
   * The narration being edited; its optimized text fills the EditText, and edits are written back
   * into it by the subclass.
   */
  @Bindable
  protected Narration mItem;

  /**
   * Watcher variable declared for the layout; getTw returns whatever the subclass setter stored.
   */
  @Bindable
  protected TextWatcher mTw;

  /**
   * Views come already located; _localFieldCount is the number of observable slots, and the
   * subclass passes 0 because nothing here is LiveData.
   */
  protected EditItemEditAllTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSubtitle, BLLinearLayout llUserInput, BLTextView tvDifferentLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSubtitle = etSubtitle;
    this.llUserInput = llUserInput;
    this.tvDifferentLabel = tvDifferentLabel;
  }

  public abstract void setItem(@Nullable Narration item);

  @Nullable
  public Narration getItem() {
    return mItem;
  }

  public abstract void setTw(@Nullable TextWatcher tw);

  @Nullable
  public TextWatcher getTw() {
    return mTw;
  }

  @NonNull
  public static EditItemEditAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemEditAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemEditAllTextBinding>inflateInternal(inflater, R.layout.edit_item_edit_all_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemEditAllTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemEditAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is unattached and the caller must place it.
    return ViewDataBinding.<EditItemEditAllTextBinding>inflateInternal(inflater, R.layout.edit_item_edit_all_text, null, false, component);
  }

  public static EditItemEditAllTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemEditAllTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemEditAllTextBinding)bind(component, view, R.layout.edit_item_edit_all_text);
  }
}
