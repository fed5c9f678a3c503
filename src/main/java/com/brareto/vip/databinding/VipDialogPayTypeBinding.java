/*
 * Inflates or binds the vip_dialog_pay_type layout and exposes eight of its views: a back image, a
 * price text, wechat and alipay row layouts each paired with a check image, a pay text and a
 * protocol text. The inflate and bind overloads funnel into the data binding library with this
 * layout id. The overloads without a component argument pass the library's default component.
 * VipDialogPayTypeBindingImpl supplies the views to the protected constructor.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

/**
 * Holds direct references to the dialog's views, so callers reach them without findViewById and
 * without casts.
 */
public abstract class VipDialogPayTypeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView alipayCheck;

    @NonNull
    public final LinearLayout alipayLayout;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView pay;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView protocol;

    @NonNull
    public final ImageView wechatCheck;

    @NonNull
    public final LinearLayout wechatLayout;

    /**
     * The view parameters come in alphabetical order by field name, not in layout order.
     * VipDialogPayTypeBindingImpl relies on this: its first view argument, bindings[6], becomes
     * alipayCheck. Reordering these parameters without changing that call would swap views of the
     * same type, or fail with a ClassCastException.
     */
    protected VipDialogPayTypeBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView alipayCheck, LinearLayout alipayLayout, ImageView back, TextView pay,
            TextView price, TextView protocol, ImageView wechatCheck, LinearLayout wechatLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alipayCheck = alipayCheck;
        this.alipayLayout = alipayLayout;
        this.back = back;
        this.pay = pay;
        this.price = price;
        this.protocol = protocol;
        this.wechatCheck = wechatCheck;
        this.wechatLayout = wechatLayout;
    }

    @NonNull
    public static VipDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is false, root is used only to build layout parameters for the
        // inflated view.
        return ViewDataBinding.<VipDialogPayTypeBinding>inflateInternal(inflater, R.layout.vip_dialog_pay_type, root, attachToRoot, component);
    }

    @NonNull
    public static VipDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent or layout parameters, which suits content that a dialog attaches
        // later.
        return ViewDataBinding.<VipDialogPayTypeBinding>inflateInternal(inflater, R.layout.vip_dialog_pay_type, null, false, component);
    }

    public static VipDialogPayTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipDialogPayTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists. The cast assumes the view is the root of
        // vip_dialog_pay_type.
        return (VipDialogPayTypeBinding)bind(component, view, R.layout.vip_dialog_pay_type);
    }
}
