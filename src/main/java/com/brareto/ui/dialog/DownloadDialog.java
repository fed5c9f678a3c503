/*
 * Full-screen, non-cancelable download progress dialog sized to the owning Activity's display. It
 * has a message line and a cancel button that is shown only while a listener is set. Tapping
 * cancel notifies the listener and closes the dialog. show, cancel and dismiss swallow window
 * errors, and show also returns early when the owner Activity is finishing or destroyed.
 */
package com.brareto.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brareto.ui.R;

public class DownloadDialog extends Dialog {
    private DownLoadListener mListener;
    private CircleProgressView progressBar;
    private TextView messageTv;
    private TextView cancelTv;

    public DownloadDialog(Context context,DownLoadListener listener) {
        super(context, R.style.ui_Dialog_Fullscreen);
        this.mListener = listener;
        // The context must be an Activity or the cast throws ClassCastException; the listener is
        // stored first because init uses it to decide whether the cancel button shows.
        init((Activity) context);
    }

    public void setMax(int max){
        if (progressBar != null) {
            progressBar.setMaxProgress(max);
        }
    }
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }
    public void setMessage(String message){
        // A null or empty message leaves the current text in place.
        if (!TextUtils.isEmpty(message)){
            messageTv.setText(message);
        }
    }

    @Override
    public void show() {
        // init sets the owner Activity, so this check normally runs and skips showing into an
        // Activity that is finishing or already destroyed.
        Activity activity = getOwnerActivity();
        if (activity != null) {
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void cancel() {
        if (isShowing()) {
            try {
                super.cancel();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    private void init(Activity activity) {
        setContentView(R.layout.ui_dialog_download_view);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int windowWidth = dm.widthPixels;
        final int windowHeight = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height come from the display metrics in pixels, so the window covers the whole
        // screen.
        lp.width = windowWidth;
        lp.height = windowHeight;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMaxProgress(100.f);
        messageTv = findViewById(R.id.messageTv);
        cancelTv = findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes.
                if (null != mListener) {
                    mListener.clickCancel();
                }
                dismiss();
            }
        });
        cancelTv.setVisibility(mListener !=null ? View.VISIBLE : View.GONE);
        setCancelable(false);
        setOwnerActivity(activity);
    }

    public interface DownLoadListener{
        void clickCancel();
    }

    public void setListener(DownLoadListener listener) {
        this.mListener = listener;
        // The button visibility follows the new listener, so passing null hides it.
        cancelTv.setVisibility(mListener ==null ? View.GONE : View.VISIBLE);
    }

}
