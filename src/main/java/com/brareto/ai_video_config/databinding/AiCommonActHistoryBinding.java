/*
 * Holds the five views with ids in the history screen layout as final fields, set once by the
 * constructor that the implementation class calls. Every static inflate and bind method ends in
 * ViewDataBinding with R.layout.ai_common_act_history. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated ones that take it explicitly.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.brareto.ai_video_config.R;

/**
 * Binding for R.layout.ai_common_act_history: its views with ids, no variables.
 */
public abstract class AiCommonActHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView title;

  /**
   * Receives views that the implementation has already looked up in the inflated tree. Each one is
   * stored as it is given.
   */
  protected AiCommonActHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView list, SmartRefreshLayout refresh, RelativeLayout rlHead, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.list = list;
    this.refresh = refresh;
    this.rlHead = rlHead;
    this.title = title;
  }

  /**
   * Inflates into root. attachToRoot decides whether the new view is added to root or only takes
   * its layout params.
   */
  @NonNull
  public static AiCommonActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding DataBindingUtil creates for
    // it, typed as this class.
    return ViewDataBinding.<AiCommonActHistoryBinding>inflateInternal(inflater, R.layout.ai_common_act_history, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonActHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is not attached and its layout params are not resolved against
    // any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiCommonActHistoryBinding>inflateInternal(inflater, R.layout.ai_common_act_history, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of ai_common_act_history for
   * the lookup by layout id to match this class.
   */
  public static AiCommonActHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonActHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding made for this layout id is of this type.
    return (AiCommonActHistoryBinding)bind(component, view, R.layout.ai_common_act_history);
  }
}
