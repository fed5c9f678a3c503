/*
 * Declares the abstract data-binding class for the mid-sized all-text editing item layout, bound
 * to one Narration and a TextWatcher variable. It exposes a LinedEditText for the subtitle, the
 * user-input container and the length-difference label as final fields. Subclasses implement the
 * two setters to store values and drive rebinding. The static inflate and bind factories all
 * resolve to ViewDataBinding with this layout resource, either inflating it fresh or wrapping an
 * already-inflated view from it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;
import com.prilatia.shortdramapush.video_edit.ui.LinedEditText;

public abstract class EditItemEditMidiAllTextBinding extends ViewDataBinding {
  /**
   * The editing field is a LinedEditText rather than a plain EditText, so code reaching it through
   * this binding gets that type.
   */
  @NonNull
  public final LinedEditText etSubtitle;

  @NonNull
  public final BLLinearLayout llUserInput;

  @NonNull
  public final BLTextView tvDifferentLabel;

  /**
   * The narration shown and edited by this row; getItem returns it as last stored by the subclass.
   */
  @Bindable
  protected Narration mItem;

  /**
   * Watcher variable declared for this layout; getTw returns the stored value.
   */
  @Bindable
  protected TextWatcher mTw;

  /**
   * Views are located by the subclass and handed in; _localFieldCount is how many observable slots
   * the base class reserves.
   */
  protected EditItemEditMidiAllTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinedEditText etSubtitle, BLLinearLayout llUserInput,
      BLTextView tvDifferentLabel) {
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
  public static EditItemEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot true adds the inflated row to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemEditMidiAllTextBinding>inflateInternal(inflater, R.layout.edit_item_edit_midi_all_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<EditItemEditMidiAllTextBinding>inflateInternal(inflater, R.layout.edit_item_edit_midi_all_text, null, false, component);
  }

  public static EditItemEditMidiAllTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemEditMidiAllTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemEditMidiAllTextBinding)bind(component, view, R.layout.edit_item_edit_midi_all_text);
  }
}
