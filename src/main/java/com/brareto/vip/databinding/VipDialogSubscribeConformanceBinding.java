/*
 * Inflates or binds the vip_dialog_subscribe_conformance layout and exposes four views: a close
 * image, a confirm Button, a content LinearLayout and a description TextView. The four inflate
 * overloads and two bind overloads pass this layout id to the data binding library. The overloads
 * that omit the component use DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that accept it.
 */
package com.brareto.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

/**
 * Unlike the other dialogs' confirm fields, which are typed as TextView, this confirm is typed as
 * Button, so callers get Button-specific methods without a cast.
 */
public abstract class VipDialogSubscribeConformanceBinding extends ViewDataBinding {

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button confirm;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView description;

    /**
     * Assigns each view after the base constructor has stored the component and root. The view
     * parameters are in alphabetical order by field name.
     */
    protected VipDialogSubscribeConformanceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView close, Button confirm, LinearLayout content,
            TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
        this.content = content;
        this.description = description;
    }

    @NonNull
    public static VipDialogSubscribeConformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. In that case no layout parameters are generated for the inflated view,
        // whatever attachToRoot says.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogSubscribeConformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for its root.
        return ViewDataBinding.<VipDialogSubscribeConformanceBinding>inflateInternal(inflater, R.layout.vip_dialog_subscribe_conformance, root, attachToRoot, component);
    }

    @NonNull
    public static VipDialogSubscribeConformanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogSubscribeConformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, leaving the caller to place the view, for
        // example as dialog content.
        return ViewDataBinding.<VipDialogSubscribeConformanceBinding>inflateInternal(inflater, R.layout.vip_dialog_subscribe_conformance, null, false, component);
    }

    public static VipDialogSubscribeConformanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipDialogSubscribeConformanceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that already exists. The cast holds only if the view's layout is
        // vip_dialog_subscribe_conformance.
        return (VipDialogSubscribeConformanceBinding)bind(component, view, R.layout.vip_dialog_subscribe_conformance);
    }
}
