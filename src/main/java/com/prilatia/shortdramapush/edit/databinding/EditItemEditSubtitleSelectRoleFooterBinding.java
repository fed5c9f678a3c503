/*
 * Declares the binding type for the subtitle role picker footer layout, which has no variables and
 * exposes no views. It provides static inflate and bind entry points that create the binding for
 * that layout or attach it to an existing view.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public abstract class EditItemEditSubtitleSelectRoleFooterBinding extends androidx.databinding.ViewDataBinding {

    /**
     * _localFieldCount is the number of observable fields the concrete binding tracks; the footer
     * implementation passes 0.
     */
    protected EditItemEditSubtitleSelectRoleFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static EditItemEditSubtitleSelectRoleFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToParent) {
        // Delegates to the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static EditItemEditSubtitleSelectRoleFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the footer layout into root, attaches it there when
        // attachToParent is true, and returns the binding for the inflated view.
        return androidx.databinding.ViewDataBinding.<EditItemEditSubtitleSelectRoleFooterBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_item_edit_subtitle_select_role_footer, root, attachToParent, component);
    }
        @NonNull
    public static EditItemEditSubtitleSelectRoleFooterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    @Deprecated
    public static EditItemEditSubtitleSelectRoleFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return androidx.databinding.ViewDataBinding.<EditItemEditSubtitleSelectRoleFooterBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_item_edit_subtitle_select_role_footer, null, false, component);
    }
        public static EditItemEditSubtitleSelectRoleFooterBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditItemEditSubtitleSelectRoleFooterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view already inflated from the footer layout and casts the result to this type.
        return (EditItemEditSubtitleSelectRoleFooterBinding)bind(component, view, com.prilatia.shortdramapush.edit.R.layout.edit_item_edit_subtitle_select_role_footer);
    }
}
