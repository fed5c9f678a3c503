package com.brareto.ui.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment that lets go of its Dialog's listeners when its view goes, so a Dialog message
 * still queued after that holds no reference back to the fragment.
 */
public class NoLeakDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
        }
    }
}
