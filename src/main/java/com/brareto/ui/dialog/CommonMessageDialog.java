/*
 * Builds a centered confirm-style message dialog from a fluent Builder. The Builder's constructor
 * sets defaults and its setters change text, listeners and flags. build() passes the Builder to
 * the constructor, which inflates the layout and wires every view from the Builder's fields.
 * show() displays the dialog and then, when the context is an Activity, sets its width to 80% of
 * the screen width. The button handlers read their listeners from the Builder at click time, so
 * the dialog keeps the Builder referenced and later listener changes on it still take effect.
 */
package com.brareto.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.ui.R;

import java.util.Objects;

public class CommonMessageDialog {
    private Dialog mDialog;
    private Context mContext;

    public CommonMessageDialog(Builder builder) {
        mContext = builder.context;
        init(builder);
    }

    /**
     * The null check makes a repeat call do nothing; the constructor is the only caller, so each
     * instance builds its dialog exactly once.
     */
    private void init(Builder builder) {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            // One flag drives both the back key and touches outside the window; the Builder
            // default is false, so by default only the buttons or the close icon close the dialog.
            mDialog.setCancelable(builder.cancelAble);
            mDialog.setCanceledOnTouchOutside(builder.cancelAble);

            // Inflating with a null root drops the layout root's own layout params; the width is
            // applied later in show().
            View view = LayoutInflater.from(builder.context).inflate(R.layout.ui_dialog_common, null);
            mDialog.setContentView(view);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // getAttributes returns the live params object, so this gravity write and the dim
                // change below land in the same instance passed to setAttributes.
                dialogWindow.getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.dimAmount = 0.20f;
                dialogWindow.setAttributes(params);
                // A transparent window background lets the layout's own background define the
                // visible shape instead of the default dialog frame.
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }

            TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
            TextView tvContent = view.findViewById(R.id.tv_dialog_content);
            TextView tvOk = view.findViewById(R.id.tv_dialog_ok);
            TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
            ImageView ivClose = view.findViewById(R.id.ivClose);
            tvOk.setTextColor(builder.sureTextColor);
            // A View can have only one parent, so adding the same custom view to a second dialog
            // makes addView throw IllegalStateException.
            if (builder.custCenterView != null) {
                FrameLayout flCenter = view.findViewById(R.id.layout_center);
                flCenter.addView(builder.custCenterView);
            }
            // The Builder starts with a non-empty title and setTitle ignores empty input, so this
            // branch always runs.
            if (!TextUtils.isEmpty(builder.title)) {
                tvTitle.setText(builder.title);
            }
            // bSpan records which setContent overload ran last: setContent("a") followed by a
            // CharSequence call shows the CharSequence, while the reverse order shows "a".
            if (builder.bSpan) {
                tvContent.setText(builder.spContent);
            } else {
                tvContent.setText(builder.content);
            }
            tvContent.setGravity(builder.gravity);
            // Made visible first and hidden below only when hideCancel is set, so by default both
            // buttons show.
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(builder.cancel);
            // Each button runs its callback before closing; with a null listener the tap only
            // closes the dialog.
            tvCancel.setOnClickListener(v -> {
                if (builder.onCancelListener != null) builder.onCancelListener.cancel();
                dismiss();
            });
            tvOk.setText(builder.sure);
            tvOk.setOnClickListener(v -> {
                if (builder.onSureListener != null) builder.onSureListener.ok();
                dismiss();
            });
            if (builder.hideCancel) {
                tvCancel.setVisibility(View.GONE);
            }
            // The close icon keeps its layout visibility unless a close listener was given.
            if (builder.onCloseListener != null) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(v -> {
                    if (builder.onCloseListener != null) builder.onCloseListener.cancel();
                    dismiss();
                });
            }
        }

    }

    /**
     * The width is set after the dialog is shown. For example, a display 1080 pixels wide gives
     * (int)(0.8 × 1080) = 864. With a non-Activity context the width stays as the layout and theme
     * give it, and requireNonNull throws if the dialog has no window.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            if (mContext instanceof Activity) {
                Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
                android.view.WindowManager.LayoutParams params = Objects.requireNonNull(mDialog.getWindow()).getAttributes();
                Point point = new Point();
                defaultDisplay.getSize(point);
                //设置宽度
                int width = (int) (0.8f * point.x);
                params.width = width;
                mDialog.getWindow().setAttributes(params);
            }
        }

    }

    /**
     * Guarded so calling it on a hidden dialog, or again after a button already closed it, does
     * nothing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog getMyDialog() {
        return mDialog;
    }

    /**
     * Setters return this for chaining, except setCustCenterView, which returns nothing and has to
     * be called as its own statement.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private int gravity;
        private CharSequence spContent;
        private String sure;
        private String cancel;
        private OnSureListener onSureListener;
        private OnCancelListener onCancelListener;
        private OnCancelListener onCloseListener;
        private boolean hideCancel;
        private boolean cancelAble;
        private boolean bSpan;
        private View custCenterView;
        private int sureTextColor;

        /**
         * Defaults: centered plain-text content, cancel button shown, not cancelable, no
         * listeners, and fixed title and button labels.
         */
        public Builder(Context context){
            bSpan = false;
            gravity = Gravity.CENTER;
            content = "";
            spContent = null;
            onSureListener = null;
            onCancelListener = null;
            onCloseListener = null;
            hideCancel = false;
            cancelAble = false;
            sureTextColor = Color.parseColor("#F50D86");
            this.context = context;
            title = "提示";
            sure = "确认";
            cancel = "取消";
        }

        public Builder setTitle(String title) {
            if (!TextUtils.isEmpty(title)){
                this.title = title;
            }
            return this;
        }

        public Builder setContent(String content) {
            if (!TextUtils.isEmpty(content)){
                bSpan=false;
                this.content = content;
            }
            return this;
        }

        public Builder setContent(CharSequence content) {
            if (content!=null){
                bSpan=true;
                this.spContent = content;
            }
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.gravity=gravity;
            return this;
        }

        public Builder setOnSureListener(OnSureListener listener) {
            return setSureListener(null, listener);
        }

        /**
         * A null or empty label keeps the current one, but the listener is always replaced, so
         * passing null clears an earlier listener.
         */
        public Builder setSureListener(String sureStr, OnSureListener listener) {
            if (!TextUtils.isEmpty(sureStr)) {
                this.sure = sureStr;
            }
            this.onSureListener = listener;
            return this;
        }

        /**
         * The label comes from the listener's cancelText(), whose default returns the same text as
         * the Builder's default cancel label, so only listeners that override it change the
         * button.
         */
        public Builder setOnCancelListener(OnCancelListener listener){
            return setCancelListener(listener.cancelText(),listener);
        }
        /**
         * A non-null close listener is what makes the close icon appear.
         */
        public Builder setCloseListener(OnCancelListener listener){
            this.onCloseListener=listener;
            return this;
        }

        public Builder setCancelListener(String cancelStr, OnCancelListener listener) {
            if (!TextUtils.isEmpty(cancelStr)) {
                this.cancel = cancelStr;
            }
            this.onCancelListener = listener;
            return this;
        }

        public Builder setHideCancel(boolean hide) {
            this.hideCancel = hide;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public void setCustCenterView(View centerView){
            this.custCenterView = centerView;
        }
        public Builder setSureTextColor(int color){
            this.sureTextColor = color;
            return this;
        }

        /**
         * Each call builds a separate dialog, and all dialogs built this way share this Builder's
         * listeners.
         */
        public CommonMessageDialog build() {
            return new CommonMessageDialog(this);
        }

    }

    public interface OnSureListener {
        void ok();

        default String okText() {
            return "确定";
        }
    }

    public interface OnCancelListener {
        void cancel();

        default String cancelText() {
            return "取消";
        }
    }
}
