/*
 * Binds one expandable subtitle group row to the edit_item_subtitle_expand layout. It exposes the
 * content container, the expanded-content container and the nested RecyclerView, and holds a
 * SelectSubtitleViewModel and a LocalSubtitleContentBean item. The subclass implements both
 * setters and turns item changes into updates of the toggle label, the arrow rotation and the
 * list's visibility. Each static inflate and bind overload resolves to that layout, and the
 * overloads without a component pass the default binding component.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleContentBean;
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel;

public abstract class EditItemSubtitleExpandBinding extends ViewDataBinding {

    @NonNull
    public final BLLinearLayout llContent;

    @NonNull
    public final LinearLayout llExpandContent;

    /**
     * Shown or gone according to the item's expand state during the subclass's binding pass.
     */
    @NonNull
    public final RecyclerView rvExpandList;

    /**
     * Kept for the layout's use; the subclass's setter stores it without triggering any view
     * update.
     */
    @Bindable
    protected SelectSubtitleViewModel mVm;

    /**
     * Its isExpand LiveData drives the label text, the arrow rotation and the list's visibility.
     */
    @Bindable
    protected LocalSubtitleContentBean mItem;

    protected EditItemSubtitleExpandBinding(Object _bindingComponent, View _root,
            int _localFieldCount, BLLinearLayout llContent, LinearLayout llExpandContent,
            RecyclerView rvExpandList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContent = llContent;
        this.llExpandContent = llExpandContent;
        this.rvExpandList = rvExpandList;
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
     * Setting the item schedules a rebind and re-points observation to the new item's isExpand.
     */
    public abstract void setItem(@Nullable LocalSubtitleContentBean Item);

    @Nullable
    public LocalSubtitleContentBean getItem() {
        return mItem;
    }

    @NonNull
    public static EditItemSubtitleExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSubtitleExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the returned root view is
        // not added to it.
        return ViewDataBinding.<EditItemSubtitleExpandBinding>inflateInternal(inflater, R.layout.edit_item_subtitle_expand, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemSubtitleExpandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSubtitleExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<EditItemSubtitleExpandBinding>inflateInternal(inflater, R.layout.edit_item_subtitle_expand, null, false, component);
    }

    @NonNull
    public static EditItemSubtitleExpandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemSubtitleExpandBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns the binding already attached to the view if there is one, otherwise builds one
        // from the view's binding tags.
        return (EditItemSubtitleExpandBinding)bind(component, view, R.layout.edit_item_subtitle_expand);
    }
}
