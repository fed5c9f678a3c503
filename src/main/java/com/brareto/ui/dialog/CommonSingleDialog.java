/*
 * Builds a title-less dialog from one layout and wires its single button to dismiss. It also makes
 * the window transparent and 80% of the screen wide. setContent then fills the three texts and
 * their sizes.
 */
package com.brareto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brareto.ui.R;

/**
 * Dialog with a title, a text and one button that closes it.
 */
public class CommonSingleDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvOk;

    public CommonSingleDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_dialog_common_single);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvContent = findViewById(R.id.tv_dialog_content);
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvOk.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and corners show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width, as the other message dialogs.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            // The width is in pixels, so a 1080px screen gives 864; the changed params take effect
            // only once they are set back on the window.
            window.setAttributes(params);
        }
    }

    /**
     * Sizes are in sp.
     */
    public void setContent(String title, int titleSize, String content, int contentSize, String button, int buttonSize) {
        tvTitle.setText(title);
        // Each size goes through COMPLEX_UNIT_SP, so it follows the user's font scale.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        tvContent.setText(content);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        tvOk.setText(button);
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
    }
}
