/*
 * Declares the view references and the bound OrderAfterRESP value for the join-group dialog
 * layout, plus static factories that inflate or bind that layout through the data binding library.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to
 * their deprecated counterparts. Those call inflateInternal or bind with
 * R.layout.account_dialog_join_group and return the concrete binding, which must implement
 * setBean.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.account.R;
import com.prilatia.shortdramapush.account.bean.OrderAfterRESP;

public abstract class AccountDialogJoinGroupBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.noober.background.view.BLConstraintLayout clInfo;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Written only through the subclass's setBean; getBean returns the last stored value, or null
     * before any is set.
     */
    @Bindable
    protected OrderAfterRESP mBean;

    /**
     * _localFieldCount is the number of observer slots the subclass uses. The view arguments are
     * stored in parameter order, so the subclass must pass them in exactly this order.
     */
    protected AccountDialogJoinGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.noober.background.view.BLConstraintLayout clInfo
        , android.widget.ImageView ivClose
        , TextView tvBtn
        , TextView tvSubTitle
        , TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clInfo = clInfo;
        this.ivClose = ivClose;
        this.tvBtn = tvBtn;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setBean(@Nullable OrderAfterRESP Bean);

    @Nullable
    public OrderAfterRESP getBean() {
        return mBean;
    }

    @NonNull
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AccountDialogJoinGroupBinding>inflateInternal(inflater, R.layout.account_dialog_join_group, root, attachToRoot, component);
    }

    @NonNull
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AccountDialogJoinGroupBinding>inflateInternal(inflater, R.layout.account_dialog_join_group, null, false, component);
    }

    public static AccountDialogJoinGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccountDialogJoinGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The bound result is cast to this type.
        return (AccountDialogJoinGroupBinding)bind(component, view, R.layout.account_dialog_join_group);
    }
}
