/*
 * Dialog fragment for editing one piece of text: getInstance packs a title and the current text
 * into the arguments, onViewCreated shows them in the inflated binding, and confirm hands the
 * trimmed input to the listener before the dialog closes.
 */
package com.brareto.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.brareto.ui.R;
import com.brareto.ui.databinding.UiDialogInputTextBinding;

public class ChangeTextDialog extends DialogFragment {

    private UiDialogInputTextBinding binding;
    private OnConfirmListener listener;

    public static ChangeTextDialog getInstance(String title, String old, OnConfirmListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("oldText", old);
        ChangeTextDialog dialog = new ChangeTextDialog();
        dialog.setArguments(bundle);
        // The listener is kept only in a field, not in the arguments, so an instance rebuilt by
        // the framework has none, and confirm then only dismisses.
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ui_dialog_input_text, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            binding.title.setText(arguments.getString("title"));
            binding.etInput.append(arguments.getString("oldText"));
        }

        binding.cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        binding.confirm.setOnClickListener(v -> {
            if (listener != null) {
                // The text is trimmed before delivery, so "  abc " arrives as "abc" and input that
                // is all whitespace arrives as an empty string.
                listener.onConfirm(binding.etInput.getText().toString().trim());
            }
            // Cancel and confirm both use dismissAllowingStateLoss, so the dialog still closes
            // after the host's state has been saved.
            dismissAllowingStateLoss();
        });
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
