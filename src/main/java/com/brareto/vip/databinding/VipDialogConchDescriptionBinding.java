/*
 * Inflates or binds the vip_dialog_conch_description layout and exposes its confirm TextView. The
 * four inflate overloads and two bind overloads all pass R.layout.vip_dialog_conch_description to
 * the data binding library. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and then delegate to the deprecated overloads that do take
 * one.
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
 * Callers never construct this class directly. The static methods return an instance that the
 * binding library picks for this layout.
 */
public abstract class VipDialogConchDescriptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView confirm;

    /**
     * The base constructor records the binding component and root. Only then is confirm assigned,
     * and it never changes after that.
     */
    protected VipDialogConchDescriptionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView confirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
    }

    @NonNull
    public static VipDialogConchDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is whatever was last set through
        // DataBindingUtil.setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogConchDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VipDialogConchDescriptionBinding>inflateInternal(inflater, R.layout.vip_dialog_conch_description, root, attachToRoot, component);
    }

    @NonNull
    public static VipDialogConchDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipDialogConchDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<VipDialogConchDescriptionBinding>inflateInternal(inflater, R.layout.vip_dialog_conch_description, null, false, component);
    }

    public static VipDialogConchDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipDialogConchDescriptionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up or creates the binding for an already inflated view rather than inflating
        // again. It relies on the view coming from this layout.
        return (VipDialogConchDescriptionBinding)bind(component, view, R.layout.vip_dialog_conch_description);
    }
}
