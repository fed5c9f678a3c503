/*
 * Binds one size-option list item to the edit_item_size layout. It exposes the sizing view and the
 * name label, and holds the SizeInfoBean those views show. The concrete subclass implements
 * setBean and performs the view updates. Each static inflate and bind overload resolves to that
 * layout, and the overloads without a component argument pass the default binding component to the
 * deprecated ones.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean;

public abstract class EditItemSizeBinding extends ViewDataBinding {

    @NonNull
    public final BLView sizeView;

    @NonNull
    public final BLTextView tvSizeName;

    /**
     * Written only by the subclass's setBean; its binding pass reads the name and ratio from here.
     */
    @Bindable
    protected SizeInfoBean mBean;

    protected EditItemSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BLView sizeView, BLTextView tvSizeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sizeView = sizeView;
        this.tvSizeName = tvSizeName;
    }

    /**
     * Implementations store the bean and schedule a rebind; with null, both views are bound with
     * null values on the next pass.
     */
    public abstract void setBean(@Nullable SizeInfoBean bean);

    @Nullable
    public SizeInfoBean getBean() {
        return mBean;
    }

    @NonNull
    public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the returned root view is
        // not added to it.
        return ViewDataBinding.<EditItemSizeBinding>inflateInternal(inflater, R.layout.edit_item_size, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<EditItemSizeBinding>inflateInternal(inflater, R.layout.edit_item_size, null, false, component);
    }

    @NonNull
    public static EditItemSizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSizeBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already attached to the view if there is one, otherwise builds one
        // from the view's binding tags.
        return (EditItemSizeBinding)bind(component, view, R.layout.edit_item_size);
    }
}
