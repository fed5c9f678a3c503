/*
 * Holds the views of edit_activity_edit_midi_all_text as public final fields: a RecyclerView and
 * the included title bar binding. Every inflate and bind overload without a component passes
 * DataBindingUtil's default component. Each one then ends in inflateInternal or bind with this
 * layout id, and that call creates the concrete subclass. The inflate overloads without a parent
 * inflate detached.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_activity_edit_midi_all_text.
 */
public abstract class EditActivityEditMidiAllTextBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  /**
   * _localFieldCount is passed through unchanged; it is the number of observable fields the
   * subclass tracks.
   */
  protected EditActivityEditMidiAllTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent,
      CommonLayoutTitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.titlebar = titlebar;
  }

  @NonNull
  public static EditActivityEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<EditActivityEditMidiAllTextBinding>inflateInternal(inflater, R.layout.edit_activity_edit_midi_all_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditMidiAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without any parent layout
    // parameters.
    return ViewDataBinding.<EditActivityEditMidiAllTextBinding>inflateInternal(inflater, R.layout.edit_activity_edit_midi_all_text, null, false, component);
  }

  public static EditActivityEditMidiAllTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityEditMidiAllTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (EditActivityEditMidiAllTextBinding)bind(component, view, R.layout.edit_activity_edit_midi_all_text);
  }
}
