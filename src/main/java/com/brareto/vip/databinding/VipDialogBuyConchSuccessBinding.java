/*
 * Inflates the vip_dialog_buy_conch_success layout, or wraps a view already inflated from it, and
 * exposes its confirm TextView as a typed field. Every inflate and bind overload ends in the data
 * binding library with this layout's resource id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so most callers never supply one.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

/**
 * Abstract, so callers get instances through the static inflate and bind methods, which let the
 * data binding library choose the concrete class for this layout.
 */
public abstract class VipDialogBuyConchSuccessBinding extends ViewDataBinding {

    @NonNull
    public final TextView confirm;

    protected VipDialogBuyConchSuccessBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView confirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
    }

    @NonNull
    public static VipDialogBuyConchSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogBuyConchSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, as in LayoutInflater.inflate.
        return ViewDataBinding.<VipDialogBuyConchSuccessBinding>inflateInternal(inflater, R.layout.vip_dialog_buy_conch_success, root, attachToRoot, component);
    }

    @NonNull
    public static VipDialogBuyConchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogBuyConchSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters until a container
        // adds it.
        return ViewDataBinding.<VipDialogBuyConchSuccessBinding>inflateInternal(inflater, R.layout.vip_dialog_buy_conch_success, null, false, component);
    }

    public static VipDialogBuyConchSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipDialogBuyConchSuccessBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an existing view instead of inflating a new one. The cast assumes the view is the
        // root of vip_dialog_buy_conch_success.
        return (VipDialogBuyConchSuccessBinding)bind(component, view, R.layout.vip_dialog_buy_conch_success);
    }
}
