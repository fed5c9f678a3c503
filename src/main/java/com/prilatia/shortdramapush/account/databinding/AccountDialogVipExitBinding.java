/*
 * Declares the view references of the VIP exit dialog layout and its bindable CountDownViewModel,
 * plus static factories that inflate or bind R.layout.account_dialog_vip_exit through the data
 * binding library. The constructor only stores the sixteen view references it receives, in
 * parameter order, so a concrete subclass must pass them in exactly that order along with its
 * observer slot count. mVm can be written only through the abstract setVm and is read back by
 * getVm. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on
 * to their deprecated counterparts.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.account.R;

public abstract class AccountDialogVipExitBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView accountDesc;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView accountPriceLine;

    @NonNull
    public final TextView accountTitle;

    @NonNull
    public final androidx.cardview.widget.CardView bg;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnClose;

    @NonNull
    public final com.noober.background.view.BLLinearLayout btnPay;

    /**
     * Here the subscription toggle is a CheckBox view.
     */
    @NonNull
    public final CheckBox cbSub;

    @NonNull
    public final android.widget.ImageView imgCenter;

    @NonNull
    public final android.widget.LinearLayout llAlipay;

    @NonNull
    public final android.widget.LinearLayout llCountdown;

    @NonNull
    public final android.widget.LinearLayout llPay;

    @NonNull
    public final android.widget.LinearLayout llPrice;

    @NonNull
    public final android.widget.LinearLayout llSub;

    @NonNull
    public final android.widget.LinearLayout llWechat;

    @NonNull
    public final TextView tvCurPrice;

    @NonNull
    public final TextView tvSubTip;

    /**
     * Null until a subclass's setVm stores a model; getVm returns it unchanged.
     */
    @Bindable
    protected com.prilatia.shortdramapush.account.ui.VipExitDialog.CountDownViewModel mVm;

    /**
     * _localFieldCount goes straight to the parent class as the number of observer slots the
     * subclass will register.
     */
    protected AccountDialogVipExitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountDesc
        , androidx.appcompat.widget.AppCompatImageView accountPriceLine
        , TextView accountTitle
        , androidx.cardview.widget.CardView bg
        , androidx.appcompat.widget.AppCompatImageView btnClose
        , com.noober.background.view.BLLinearLayout btnPay
        , CheckBox cbSub
        , android.widget.ImageView imgCenter
        , android.widget.LinearLayout llAlipay
        , android.widget.LinearLayout llCountdown
        , android.widget.LinearLayout llPay
        , android.widget.LinearLayout llPrice
        , android.widget.LinearLayout llSub
        , android.widget.LinearLayout llWechat
        , TextView tvCurPrice
        , TextView tvSubTip
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountDesc = accountDesc;
        this.accountPriceLine = accountPriceLine;
        this.accountTitle = accountTitle;
        this.bg = bg;
        this.btnClose = btnClose;
        this.btnPay = btnPay;
        this.cbSub = cbSub;
        this.imgCenter = imgCenter;
        this.llAlipay = llAlipay;
        this.llCountdown = llCountdown;
        this.llPay = llPay;
        this.llPrice = llPrice;
        this.llSub = llSub;
        this.llWechat = llWechat;
        this.tvCurPrice = tvCurPrice;
        this.tvSubTip = tvSubTip;
    }

    /**
     * Every concrete binding must implement this; getVm only reports what is held in mVm.
     */
    public abstract void setVm(@Nullable com.prilatia.shortdramapush.account.ui.VipExitDialog.CountDownViewModel Vm);

    @Nullable
    public com.prilatia.shortdramapush.account.ui.VipExitDialog.CountDownViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through unchanged, so the caller decides whether the
        // inflated view is attached.
        return ViewDataBinding.<AccountDialogVipExitBinding>inflateInternal(inflater, R.layout.account_dialog_vip_exit, root, attachToRoot, component);
    }

    @NonNull
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false; the caller adds the root view itself.
        return ViewDataBinding.<AccountDialogVipExitBinding>inflateInternal(inflater, R.layout.account_dialog_vip_exit, null, false, component);
    }

    public static AccountDialogVipExitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccountDialogVipExitBinding bind(@NonNull View view, @Nullable Object component) {
        // The bound result is cast to this type.
        return (AccountDialogVipExitBinding)bind(component, view, R.layout.account_dialog_vip_exit);
    }
}
