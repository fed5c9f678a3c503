/*
 * Sheet-fragment counterpart of BindingBottomDialog: the layout id is guessed from the concrete
 * subclass, and onCreateView replaces the superclass view with the root of a data binding bound to
 * that view.
 */
package com.brareto.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ui.common.ResourceUtils;
import com.brareto.utils_standard.util.Utils;

public abstract class BindingBottomSheetDialog<T extends ViewDataBinding> extends BaseSheetFragment {

    protected T binding;

    @Override
    public int getLayoutId() {
        return ResourceUtils.guessLayout(getResources(), Utils.getApp().getPackageName(), getClass());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Returns null, so there is no content view, when the superclass produced no view or no
        // binding could be made; otherwise the binding root is what the fragment shows.
        if (view != null) {
            binding = DataBindingUtil.bind(view);
            if (binding != null) {
                return binding.getRoot();
            }
        }
        return null;
    }
}
