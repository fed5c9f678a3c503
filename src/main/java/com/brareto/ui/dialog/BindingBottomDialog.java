/*
 * Base for bottom dialogs that attach a data binding of type T to the view BottomDialog creates,
 * with the layout id taken from ResourceUtils.guessLayout using the app package name and the
 * concrete subclass.
 */
package com.brareto.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ui.common.ResourceUtils;
import com.brareto.utils_standard.util.Utils;

public abstract class BindingBottomDialog<T extends ViewDataBinding> extends BottomDialog {

    protected T binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mView != null) {
            // Binds the superclass's mView field rather than the returned view, and binding stays
            // null when mView is null.
            binding = DataBindingUtil.bind(mView);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.guessLayout(getResources(), Utils.getApp().getPackageName(), getClass());
    }
}
