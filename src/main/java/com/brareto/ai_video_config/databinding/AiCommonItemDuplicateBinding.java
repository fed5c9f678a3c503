/*
 * Gives typed access to the name text and the enabled switch in the ai_common_item_duplicate
 * layout. The inflate and bind overloads all end in a ViewDataBinding call with that layout id,
 * and the concrete binding's constructor sets both fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_video_config.R;

/**
 * Binding for R.layout.ai_common_item_duplicate: its views with ids, no variables.
 */
public abstract class AiCommonItemDuplicateBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat enabled;

  @NonNull
  public final TextView name;

  /**
   * The concrete binding supplies both views already cast; _localFieldCount is 0 because no field
   * is observed.
   */
  protected AiCommonItemDuplicateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat enabled, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enabled = enabled;
    this.name = name;
  }

  @NonNull
  public static AiCommonItemDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means the caller attaches the root view; root is used only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonItemDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiCommonItemDuplicateBinding>inflateInternal(inflater, R.layout.ai_common_item_duplicate, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonItemDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonItemDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view has no parent layout params and is not attached.
    return ViewDataBinding.<AiCommonItemDuplicateBinding>inflateInternal(inflater, R.layout.ai_common_item_duplicate, null, false, component);
  }

  public static AiCommonItemDuplicateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonItemDuplicateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout, narrowing bind's base return type.
    return (AiCommonItemDuplicateBinding)bind(component, view, R.layout.ai_common_item_duplicate);
  }
}
