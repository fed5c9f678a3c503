/*
 * Bottom-sheet dialog fragment that lets the user pick one aspect ratio type from a radio group.
 * The factory methods store the preselected type and an array of types to hide in the fragment
 * arguments, and keep the callback in a field. onViewCreated hides the listed radio buttons,
 * checks the preselected one, and on confirm maps the checked button back to a type constant. The
 * callback fires at most once per assignment: confirm and cancel clear it before dismissing, and
 * onDismiss reports cancel only while it is still set. The type constants are compared by value in
 * switches, not combined as bit flags.
 */
package com.brareto.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRatioDialog extends NoLeakDialogFragment {
    /**
     * Each constant maps to exactly one radio button id, both in filterShowRatio and in
     * checkSelectType.
     */
    public static final int POINT16V9 = 1;
    public static final int POINT1V1 = 2;
    public static final int POINT9V16 = 4;
    public static final int POINT4V3 = 8;
    public static final int POINT_AUTO = 7;
    public static final int POINT3V4 = 16;
    public static final int POINT6V7 = 6;
    public static final String ARG_INT_SELECTED_TYPE = "selectedType";//默认选取item
    public static final String ARG_INT_ARRAY_NOT_SHOW_TYPE = "notShowType";//默认隐藏item

    @Deprecated
    public static SelectRatioDialog getInstance(SelectRatioCallBack selectRatioCallBack, int selectType, int... notShowType) {
        Bundle args = new Bundle();
        args.putInt(ARG_INT_SELECTED_TYPE, selectType);
        int[] types = new int[notShowType.length + 1];
        System.arraycopy(notShowType, 0, types, 0, notShowType.length);
        types[notShowType.length] = POINT_AUTO;
        args.putIntArray(ARG_INT_ARRAY_NOT_SHOW_TYPE, types);
        SelectRatioDialog radioDialog = new SelectRatioDialog();
        radioDialog.setArguments(args);
        radioDialog.callBack = selectRatioCallBack;
        return radioDialog;
    }

    /**
     * Starts from all seven types, removes the ones passed in, and stores the remainder under the
     * hide key, so the passed types are the ones left visible. For example, notShowType
     * {POINT16V9} leaves {2, 4, 16, 8, 6, 7}, and only the 16:9 button stays shown. Values that
     * are not in the list are ignored by remove.
     */
    public static SelectRatioDialog getInstanceFilter(SelectRatioCallBack selectRatioCallBack, int selectType, int[] notShowType) {
        List<Integer> showTypeList = new ArrayList<>();
        showTypeList.add(POINT16V9);
        showTypeList.add(POINT1V1);
        showTypeList.add(POINT9V16);
        showTypeList.add(POINT3V4);
        showTypeList.add(POINT4V3);
        showTypeList.add(POINT6V7);
        showTypeList.add(POINT_AUTO);
        for (int i : notShowType) {
            showTypeList.remove(Integer.valueOf(i));
        }
        int[] types = new int[showTypeList.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = showTypeList.get(i);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_INT_SELECTED_TYPE, selectType);
        args.putIntArray(ARG_INT_ARRAY_NOT_SHOW_TYPE, types);
        SelectRatioDialog radioDialog = new SelectRatioDialog();
        radioDialog.setArguments(args);
        radioDialog.callBack = selectRatioCallBack;
        return radioDialog;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style set here because DialogFragment applies it when it creates its dialog, which
        // happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ui_BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set to full width and content height, anchored to the bottom, and given no
        // decor padding and a transparent background, so the layout reaches the screen edges.
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.BOTTOM;
                    lp.windowAnimations = R.style.ui_DialogAnimation;
                    window.setAttributes(lp);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
        }
        return inflater.inflate(R.layout.ui_dialog_select_ratio, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        // Without arguments there is nothing to hide or preselect, so the fragment closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        filterShowRatio(view);
        // A missing type defaults to 0, which matches no case, so no button starts checked.
        int selectType = getArguments().getInt(ARG_INT_SELECTED_TYPE, 0);
        checkSelectType(radioGroup, selectType);
        view.findViewById(R.id.rv_select_radio_select).setOnClickListener(v -> {
            // If nothing is checked, getCheckedRadioButtonId returns -1, no branch matches and
            // 16:9 is reported.
            int selectValue = POINT16V9;
            int checkedId = radioGroup.getCheckedRadioButtonId();
            if (checkedId == R.id.rb_ratio_169) {
                selectValue = POINT16V9;
            } else if (checkedId == R.id.rb_ratio_916) {
                selectValue = POINT9V16;
            } else if (checkedId == R.id.rb_ratio_11) {
                selectValue = POINT1V1;
            } else if (checkedId == R.id.rb_ratio_34) {
                selectValue = POINT3V4;
            } else if (checkedId == R.id.rb_ratio_43) {
                selectValue = POINT4V3;
            } else if (checkedId == R.id.rb_ratio_67) {
                selectValue = POINT6V7;
            } else if (checkedId == R.id.rb_ratio_auto) {
                selectValue = POINT_AUTO;
            }
            if (callBack != null) {
                callBack.selectRatio(selectValue);
            }
            // Cleared before dismiss so onDismiss does not also report cancel.
            callBack = null;
            dismiss();
        });
        view.findViewById(R.id.tv_select_radio_cancel).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cancel();
            }
            callBack = null;
            dismiss();
        });
    }

    private void filterShowRatio(View v) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int[] notShowTypes = arguments.getIntArray(ARG_INT_ARRAY_NOT_SHOW_TYPE);
        if (notShowTypes == null) {
            return;
        }
        // Values that match no case are skipped, and a duplicate only hides the same button again.
        for (int type : notShowTypes) {
            switch (type) {
                case POINT16V9:
                    v.findViewById(R.id.rb_ratio_169).setVisibility(View.GONE);
                    break;
                case POINT9V16:
                    v.findViewById(R.id.rb_ratio_916).setVisibility(View.GONE);
                    break;
                case POINT1V1:
                    v.findViewById(R.id.rb_ratio_11).setVisibility(View.GONE);
                    break;
                case POINT4V3:
                    v.findViewById(R.id.rb_ratio_43).setVisibility(View.GONE);
                    break;
                case POINT6V7:
                    v.findViewById(R.id.rb_ratio_67).setVisibility(View.GONE);
                    break;
                case POINT_AUTO:
                    v.findViewById(R.id.rb_ratio_auto).setVisibility(View.GONE);
                    break;
                case POINT3V4:
                    v.findViewById(R.id.rb_ratio_34).setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void checkSelectType(RadioGroup group, int type) {
        // A type that matches no case leaves the group as it is.
        switch (type) {
            case POINT16V9:
                group.check(R.id.rb_ratio_169);
                break;
            case POINT9V16:
                group.check(R.id.rb_ratio_916);
                break;
            case POINT1V1:
                group.check(R.id.rb_ratio_11);
                break;
            case POINT4V3:
                group.check(R.id.rb_ratio_43);
                break;
            case POINT6V7:
                group.check(R.id.rb_ratio_67);
                break;
            case POINT_AUTO:
                group.check(R.id.rb_ratio_auto);
                break;
            case POINT3V4:
                group.check(R.id.rb_ratio_34);
                break;
        }
    }

    /**
     * A plain field, not stored in the Bundle, so a fragment the system recreates gets its
     * arguments back but no callback.
     */
    private SelectRatioCallBack callBack;

    public interface SelectRatioCallBack {
        //1,2,4,8,16,6,7
        void selectRatio(int point);

        void cancel();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The back key, an outside touch or any dismiss without a button tap reports cancel here;
        // the button handlers clear the field first, so they never cause a second callback.
        super.onDismiss(dialog);
        if (callBack != null) {
            callBack.cancel();
        }
        callBack = null;
    }
}
