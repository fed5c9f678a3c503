/*
 * Inflates or binds the vip_fragment_conch layout and exposes ten views. These include a
 * RecyclerView named grid, several TextViews (totalConch, conchFromCharge, conchFromGift,
 * getFreeConch, remainTitle, selectHint, buy), the bottomLayout LinearLayout and the freeConchHint
 * image. All inflate and bind overloads hand R.layout.vip_fragment_conch to the data binding
 * library. The component-free overloads supply the default component, and
 * VipFragmentConchBindingImpl provides the views to the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.vip.R;

/**
 * Abstract holder of final, non-null view references, obtained through inflate or bind.
 */
public abstract class VipFragmentConchBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView buy;

    @NonNull
    public final TextView conchFromCharge;

    @NonNull
    public final TextView conchFromGift;

    @NonNull
    public final ImageView freeConchHint;

    @NonNull
    public final TextView getFreeConch;

    /**
     * Typed as the AndroidX RecyclerView, so the caller sets its adapter and layout manager on
     * this field directly.
     */
    @NonNull
    public final RecyclerView grid;

    @NonNull
    public final TextView remainTitle;

    @NonNull
    public final TextView selectHint;

    @NonNull
    public final TextView totalConch;

    /**
     * Takes the views in alphabetical order from bottomLayout to totalConch.
     * VipFragmentConchBindingImpl matches this order, passing bindings[7] first and bindings[2]
     * last, so the two lists must change together.
     */
    protected VipFragmentConchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomLayout, TextView buy, TextView conchFromCharge,
            TextView conchFromGift, ImageView freeConchHint, TextView getFreeConch,
            RecyclerView grid, TextView remainTitle, TextView selectHint, TextView totalConch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.buy = buy;
        this.conchFromCharge = conchFromCharge;
        this.conchFromGift = conchFromGift;
        this.freeConchHint = freeConchHint;
        this.getFreeConch = getFreeConch;
        this.grid = grid;
        this.remainTitle = remainTitle;
        this.selectHint = selectHint;
        this.totalConch = totalConch;
    }

    @NonNull
    public static VipFragmentConchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A fragment would usually call this overload from onCreateView with attachToRoot false,
        // so that the fragment manager attaches the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipFragmentConchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, root contributes only layout parameters and the layout's own
        // root is returned.
        return ViewDataBinding.<VipFragmentConchBinding>inflateInternal(inflater, R.layout.vip_fragment_conch, root, attachToRoot, component);
    }

    @NonNull
    public static VipFragmentConchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipFragmentConchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so layout parameters declared on the layout's root are not applied
        // until it is added to a container.
        return ViewDataBinding.<VipFragmentConchBinding>inflateInternal(inflater, R.layout.vip_fragment_conch, null, false, component);
    }

    public static VipFragmentConchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipFragmentConchBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, for example one a fragment already holds. The cast expects that
        // view to come from vip_fragment_conch.
        return (VipFragmentConchBinding)bind(component, view, R.layout.vip_fragment_conch);
    }
}
