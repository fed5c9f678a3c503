/*
 * Declares typed access to the three TextViews of the price rule hint layout and to the
 * AIFuncPriceRules object that the layout binds against. setRule is left to the concrete subclass,
 * which stores the rule in mRule and schedules a rebind; getRule returns whatever was stored. The
 * static inflate and bind overloads all resolve R.layout.ai_common_price_rule_hint through
 * ViewDataBinding, using DataBindingUtil's default component when none is given.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_common.rule.AIFuncPriceRules;
import com.brareto.ai_video_config.R;

public abstract class AiCommonPriceRuleHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceDetail;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final TextView priceHintDetail;

  @Bindable
  protected AIFuncPriceRules mRule;

  protected AiCommonPriceRuleHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceDetail, TextView priceHint, TextView priceHintDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceDetail = priceDetail;
    this.priceHint = priceHint;
    this.priceHintDetail = priceHintDetail;
  }

  /**
   * Implementations must mark the rule dirty and request a rebind, so that the views observe the
   * LiveData of the new rule.
   */
  public abstract void setRule(@Nullable AIFuncPriceRules rule);

  @Nullable
  public AIFuncPriceRules getRule() {
    return mRule;
  }

  @NonNull
  public static AiCommonPriceRuleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonPriceRuleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiCommonPriceRuleHintBinding>inflateInternal(inflater, R.layout.ai_common_price_rule_hint, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonPriceRuleHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonPriceRuleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiCommonPriceRuleHintBinding>inflateInternal(inflater, R.layout.ai_common_price_rule_hint, null, false, component);
  }

  public static AiCommonPriceRuleHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonPriceRuleHintBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiCommonPriceRuleHintBinding)bind(component, view, R.layout.ai_common_price_rule_hint);
  }
}
