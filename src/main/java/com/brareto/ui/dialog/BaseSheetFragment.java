/*
 * Subclasses supply only a layout id; onCreateView inflates it as the sheet's content with no
 * other setup.
 */
package com.brareto.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet whose content is the layout of getLayoutId().
 */
public abstract class BaseSheetFragment extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the fragment adds the returned view itself, and container
        // only supplies layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
