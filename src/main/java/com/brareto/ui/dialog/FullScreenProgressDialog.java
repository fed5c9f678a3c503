/*
 * Shows a progress view over the whole screen that back presses and outside touches cannot close.
 * The caller feeds it percentages through setProgress and text through setMessage. A cancel text,
 * shown only when a listener is passed, calls the listener and then closes the dialog.
 */
package com.brareto.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brareto.ui.R;
import com.brareto.ui.widget.FullScreenProgressView;

/**
 * Full-screen, non-cancelable progress dialog drawn with FullScreenProgressView; the cancel text
 * shows when a listener is given.
 */
public class FullScreenProgressDialog extends android.app.Dialog {
    private final FullScreenProgressView progressView;
    private final TextView messageTv;

    public FullScreenProgressDialog(Context context, DownloadDialog.DownLoadListener listener) {
        super(context, R.style.ui_Dialog_Fullscreen);
        setContentView(R.layout.ui_dialog_full_screen_progress);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both dimensions at MATCH_PARENT make the window fill the screen rather than wrap the
        // layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        progressView = findViewById(R.id.progress_bar);
        // With a max of 100, the int passed to setProgress reads as a percentage.
        progressView.setMaxProgress(100f);
        messageTv = findViewById(R.id.messageTv);
        TextView cancelTv = findViewById(R.id.cancelTv);
        cancelTv.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        cancelTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickCancel();
            }
            // The listener runs before dismiss, while the dialog is still showing.
            dismiss();
        });
        setCancelable(false);
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
        // FullScreenProgressView redraws only when asked.
        progressView.invalidate();
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes a second dismiss do nothing, such as one from code after the
        // cancel text has closed the dialog.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
