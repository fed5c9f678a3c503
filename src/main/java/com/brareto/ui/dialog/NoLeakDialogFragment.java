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
        // Taken before super, which drops the fragment's reference to its Dialog.
        Dialog dialog = getDialog();
        super.onDestroyView();
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
        }
    }
}
