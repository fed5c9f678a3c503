/*
 * Holds one reusable loading dialog tied to a LifecycleOwner: the constructor builds it from a
 * layout and registers an observer that cancels and drops it on ON_DESTROY. The show methods set
 * cancelability and text on the same dialog and show it if it is hidden. Dismiss only hides it, so
 * it can be shown again until the owner is destroyed.
 */
package com.brareto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.ui.R;

/**
 * One loading dialog for a screen; it is dropped when the owner is destroyed, after which show
 * and dismiss do nothing.
 */
public class LoadingDialogHolder {
    private Dialog progressDialog;
    private TextView tvContent;

    public LoadingDialogHolder(Context context, LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (progressDialog != null) {
                        // Nulling the field turns every later show or dismiss call into a no-op.
                        progressDialog.cancel();
                        progressDialog = null;
                    }
                    // The observer removes itself, so the lifecycle keeps no reference to this
                    // holder after destruction.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        // With a null context no dialog is built, so the holder never shows anything.
        if (context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.ui_layout_loading, null);
            tvContent = view.findViewById(R.id.tv_content);
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(view);
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    public void showProgressDialog(String message) {
        // A call with only a message makes the dialog cancelable.
        showProgressDialog(true, message);
    }

    public void showProgressDialog(boolean needCancel) {
        showProgressDialog(needCancel, "");
    }

    /**
     * An empty message shows the default loading text.
     */
    public void showProgressDialog(boolean needCancel, String message) {
        if (progressDialog == null) {
            return;
        }
        progressDialog.setCancelable(needCancel);
        // Calling again while the dialog is showing only replaces its text and cancelability.
        tvContent.setText(TextUtils.isEmpty(message) ? progressDialog.getContext().getString(R.string.ui_loading) : message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
