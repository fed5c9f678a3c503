/*
 * Holds the eight views with ids in the waiting screen layout as final fields, set once by the
 * constructor that the implementation class calls. Every static inflate and bind method ends in
 * ViewDataBinding with R.layout.ai_common_act_wait. The overloads without a component pass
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

import com.brareto.ai_video_config.R;

/**
 * Binding for R.layout.ai_common_act_wait: its views with ids, no variables.
 */
public abstract class AiCommonActWaitBinding extends ViewDataBinding {
  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWait;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlWait;

  @NonNull
  public final TextView tvWaitDes;

  @NonNull
  public final TextView tvWaitMsg;

  /**
   * The parameter order is the alphabetical order of the fields. The implementation must pass its
   * slots in exactly this order.
   */
  protected AiCommonActWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView history, ImageView ivBack, ImageView ivWait, ImageView loadingImage, RelativeLayout rlHead, RelativeLayout rlWait, TextView tvWaitDes, TextView tvWaitMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.history = history;
    this.ivBack = ivBack;
    this.ivWait = ivWait;
    this.loadingImage = loadingImage;
    this.rlHead = rlHead;
    this.rlWait = rlWait;
    this.tvWaitDes = tvWaitDes;
    this.tvWaitMsg = tvWaitMsg;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or only takes its layout
   * params.
   */
  @NonNull
  public static AiCommonActWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonActWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.ai_common_act_wait and returns the binding created for
    // that id, typed as this class.
    return ViewDataBinding.<AiCommonActWaitBinding>inflateInternal(inflater, R.layout.ai_common_act_wait, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonActWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the new view stays detached until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonActWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiCommonActWaitBinding>inflateInternal(inflater, R.layout.ai_common_act_wait, null, false, component);
  }

  /**
   * The view must be the root of ai_common_act_wait, so that binding by this layout id gives this
   * class.
   */
  public static AiCommonActWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonActWaitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding for this layout id being of this type.
    return (AiCommonActWaitBinding)bind(component, view, R.layout.ai_common_act_wait);
  }
}
