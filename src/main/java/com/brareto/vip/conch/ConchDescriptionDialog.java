/*
 * Shows the description layout as a dialog fragment styled with vip_dialog and closes it when the
 * confirm view is tapped.
 */
package com.brareto.vip.conch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.brareto.vip.R;
import com.brareto.vip.databinding.VipDialogConchDescriptionBinding;

/**
 * 美贝说明
 */
public class ConchDescriptionDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the fragment builds its dialog; a
        // style set after that has no effect.
        setStyle(STYLE_NORMAL, R.style.vip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned root view to its
        // dialog itself.
        VipDialogConchDescriptionBinding binding = DataBindingUtil.inflate(inflater, R.layout.vip_dialog_conch_description, container, false);
        binding.confirm.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
