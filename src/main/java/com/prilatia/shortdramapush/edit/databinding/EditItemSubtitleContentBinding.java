/*
 * Binds one selectable subtitle row to the edit_item_subtitle_content layout. It exposes the check
 * icon, the content container and the frame view, and holds two variables: the list's
 * SelectSubtitleViewModel and the LocalSubtitleBean the row shows. The subclass implements both
 * setters, and only setting the item leads to view updates. Each static inflate and bind overload
 * resolves to that layout, and the overloads without a component pass the default binding
 * component.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean;
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel;

public abstract class EditItemSubtitleContentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final BLLinearLayout llContent;

    @NonNull
    public final BLView vFrame;

    /**
     * Kept for the layout's use; the subclass's setter stores it without triggering any view
     * update.
     */
    @Bindable
    protected SelectSubtitleViewModel mVm;

    /**
     * Supplies the row's selection state and text, both read during the subclass's binding pass.
     */
    @Bindable
    protected LocalSubtitleBean mItem;

    protected EditItemSubtitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivCheck, BLLinearLayout llContent, BLView vFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.llContent = llContent;
        this.vFrame = vFrame;
    }

    /**
     * Setting the view model does not refresh any view by itself.
     */
    public abstract void setVm(@Nullable SelectSubtitleViewModel Vm);

    @Nullable
    public SelectSubtitleViewModel getVm() {
        return mVm;
    }

    /**
     * Setting the item schedules a rebind that recomputes the check icon and the row text.
     */
    public abstract void setItem(@Nullable LocalSubtitleBean Item);

    @Nullable
    public LocalSubtitleBean getItem() {
        return mItem;
    }

    @NonNull
    public static EditItemSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the returned root view is
        // not added to it.
        return ViewDataBinding.<EditItemSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_subtitle_content, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemSubtitleContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<EditItemSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_subtitle_content, null, false, component);
    }

    @NonNull
    public static EditItemSubtitleContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSubtitleContentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns the binding already attached to the view if there is one, otherwise builds one
        // from the view's binding tags.
        return (EditItemSubtitleContentBinding)bind(component, view, R.layout.edit_item_subtitle_content);
    }
}
