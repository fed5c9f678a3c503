/*
 * Inflates or binds the vip_dialog_retain layout and exposes nine of its views: a top area (a
 * relative layout, a background image and a title), a price text, a content layout, refuse and
 * confirm texts, a hint text and a close image. The inflate and bind overloads all reach the data
 * binding library with R.layout.vip_dialog_retain. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). VipDialogRetainBindingImpl fills the final fields through
 * the protected constructor.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

/**
 * Abstract, and returned from the static methods below. Each public field is non-null once the
 * instance exists.
 */
public abstract class VipDialogRetainBinding extends ViewDataBinding {

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView refuse;

    @NonNull
    public final ImageView topBg;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final TextView topTitle;

    /**
     * The view parameters are sorted alphabetically from close to topTitle.
     * VipDialogRetainBindingImpl passes its slots in this order, so close receives bindings[9] and
     * topTitle receives bindings[4]. A new view must be added both here and in that call.
     */
    protected VipDialogRetainBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView close, TextView confirm, LinearLayout contentLayout, TextView hint,
            TextView price, TextView refuse, ImageView topBg, RelativeLayout topLayout,
            TextView topTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
        this.contentLayout = contentLayout;
        this.hint = hint;
        this.price = price;
        this.refuse = refuse;
        this.topBg = topBg;
        this.topLayout = topLayout;
        this.topTitle = topTitle;
    }

    @NonNull
    public static VipDialogRetainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The non-deprecated entry point: it only adds the default component before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogRetainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or only takes layout
        // parameters from it.
        return ViewDataBinding.<VipDialogRetainBinding>inflateInternal(inflater, R.layout.vip_dialog_retain, root, attachToRoot, component);
    }

    @NonNull
    public static VipDialogRetainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogRetainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the returned root has no container layout parameters yet.
        return ViewDataBinding.<VipDialogRetainBinding>inflateInternal(inflater, R.layout.vip_dialog_retain, null, false, component);
    }

    public static VipDialogRetainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipDialogRetainBinding bind(@NonNull View view, @Nullable Object component) {
        // Creates or fetches a binding for a view that is already inflated. The cast assumes that
        // view came from vip_dialog_retain.
        return (VipDialogRetainBinding)bind(component, view, R.layout.vip_dialog_retain);
    }
}
