package com.brareto.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.brareto.ui.R;

/**
 * Dialog over the whole screen: mBg, a layer in getBgColor() that closes the dialog when tapped,
 * and on it mView, the layout of getLayoutId() at the bottom. Subclasses set up their views in
 * bindView(), which runs once the view is created.
 */
public abstract class BottomDialog extends NoLeakDialogFragment {

    protected View mView;
    protected View mBg;

    protected abstract int getLayoutId();

    protected abstract void bindView();

    /**
     * Colour of the layer around the layout.
     */
    public int getBgColor() {
        return Color.parseColor("#80000000");
    }

    /**
     * Layout {width, height}; null gives full width and the layout's own height.
     */
    public int[] getResize() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ui_BottomDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mBg = new View(inflater.getContext());
        mBg.setBackgroundColor(getBgColor());
        mBg.setOnClickListener(v -> dismiss());
        root.addView(mBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mView = inflater.inflate(getLayoutId(), root, false);
        // Taps on the layout stay in it instead of reaching mBg behind.
        mView.setClickable(true);
        mView.setFocusableInTouchMode(true);
        int[] size = getResize();
        FrameLayout.LayoutParams lp = size != null
                ? new FrameLayout.LayoutParams(size[0], size[1])
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        root.addView(mView, lp);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Shows the dialog under its class name.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    /**
     * A view of the layout by id; null before the view is created.
     */
    public <V extends View> V findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }
}
