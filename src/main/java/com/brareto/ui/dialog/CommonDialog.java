/*
 * Dialog fragment whose arguments Bundle chooses between a message dialog and a list of strings.
 * The static factories fill the Bundle with the type and content, and the fluent setters add a
 * title and the cancel option. The callbacks live in plain fields, so they must be set before the
 * dialog is created. show adds the fragment through its own transaction, and onCreateDialog then
 * reads the Bundle to build either a CommonMessageDialog at 80% of the screen width or an
 * AlertDialog holding a ListView.
 */
package com.brareto.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brareto.utils_standard.util.ReflectUtils;

import java.util.List;

/**
 * 通用Dialog，通过Bundle控制行为
 */
public class CommonDialog extends NoLeakDialogFragment {
    /**
     * These are the values for ARG_TYPE; onCreateDialog treats a missing or empty type as
     * TYPE_MESSAGE and any other value as the list form.
     */
    public static final String TYPE_MESSAGE = "typeMessage";
    public static final String TYPE_LIST = "typeList";

    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    /**
     * This key holds a spannable message; when both it and ARG_MESSAGE are present, the
     * CharSequence wins.
     */
    public static final String ARG_CHAR_SEQUENCE_SPAN_MESSAGE = "charSequence";
    public static final String ARG_TYPE = "type";
    public static final String ARG_BOOL_SHOW_CANCEL = "showCancel";
    public static final String ARG_LIST = "list";

    /**
     * The callbacks are held only in fields, not in the Bundle, so a fragment recreated by the
     * framework loses them and falls back to the defaults in onCreateDialog.
     */
    private CommonMessageDialog.OnSureListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    private CommonMessageDialog.OnCancelListener closeListener;
    private CommonMessageDialog.OnCancelListener onCancelListener;


    public static CommonDialog showMessageDialog(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, TYPE_MESSAGE);
        bundle.putString(ARG_MESSAGE, msg);
        CommonDialog fragment = new CommonDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves ARG_MESSAGE unset and stores the text under the CharSequence key so that its spans
     * are kept.
     */
    public static CommonDialog showMessageDialog(CharSequence msg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, TYPE_MESSAGE);
        bundle.putCharSequence(ARG_CHAR_SEQUENCE_SPAN_MESSAGE, msg);
        CommonDialog fragment = new CommonDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public CommonDialog setOnCancelListener(CommonMessageDialog.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public CommonDialog setOnCloseListener(CommonMessageDialog.OnCancelListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public static CommonDialog showListDialog(String[] list, AdapterView.OnItemClickListener itemClickListener) {
        CommonDialog fragment = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, TYPE_LIST);
        bundle.putStringArray(ARG_LIST, list);
        fragment.setArguments(bundle);
        fragment.itemClickListener = itemClickListener;
        return fragment;
    }

    public static CommonDialog showListDialog(List<String> list, AdapterView.OnItemClickListener itemClickListener) {
        String[] strings = list.toArray(new String[0]);
        return showListDialog(strings, itemClickListener);
    }

    public CommonDialog showCancel(boolean show) {
        // Throws when there are no arguments, unlike setTitle, which silently ignores the call;
        // both work on instances made by the factories.
        if (getArguments() == null) {
            throw new IllegalArgumentException("使用Bundle初始化或者使用CommonDialog提供的初始化方法");
        }
        getArguments().putBoolean(ARG_BOOL_SHOW_CANCEL, show);
        return this;
    }

    public CommonDialog setTitle(String title) {
        if (getArguments() != null) {
            getArguments().putString(ARG_TITLE, title);
        }

        return this;
    }

    public void show(FragmentManager manager, CommonMessageDialog.OnSureListener listener) {
        this.listener = listener;
        // These two DialogFragment fields are set by reflection, as the base show method sets
        // them, so the fragment counts as shown by itself and dismiss removes it. The listener is
        // stored first because onCreateDialog reads it.
        ReflectUtils.reflect(this).field("mDismissed", false);
        ReflectUtils.reflect(this).field("mShownByMe", true);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, "dialog");
        // The add is committed allowing state loss, so it may be dropped if the host's state was
        // already saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the arguments are present, which holds for instances made by the factories.
        String type = getArguments().getString(ARG_TYPE);
        if (TextUtils.isEmpty(type)) {
            type = TYPE_MESSAGE;
        }
        if (type.equals(TYPE_MESSAGE)) {
            CharSequence charSequence = getArguments().getCharSequence(ARG_CHAR_SEQUENCE_SPAN_MESSAGE);
            String msg = getArguments().getString(ARG_MESSAGE);
            String positive;
            // Without an OnSureListener, the positive label passed to the builder is an empty
            // string.
            if (listener != null) {
                positive = listener.okText();
            } else {
                positive = "";
            }
            CommonMessageDialog.Builder builder = new CommonMessageDialog.Builder(getContext())
                    .setHideCancel(!(getArguments().getBoolean(ARG_BOOL_SHOW_CANCEL, true)))
                    .setTitle(getArguments().getString(ARG_TITLE))
                    .setSureListener(positive, listener);
            if (charSequence != null) {
                builder.setContent(charSequence);
            } else if (msg != null) {
                builder.setContent(msg);
            }
            if (onCancelListener != null) {
                builder.setCancelListener(onCancelListener.cancelText(), onCancelListener);
            } else {
                // Without a cancel listener, the cancel button still gets the label 取消 and a null
                // callback.
                builder.setCancelListener("取消", null);
            }
            builder.setCloseListener(closeListener);
            builder.setCancelAble(false);
            CommonMessageDialog messageDialog = builder.build();
            Dialog myDialog = messageDialog.getMyDialog();
            Window window = myDialog.getWindow();
            Context dialogContext = myDialog.getContext();
            DisplayMetrics displayMetrics = dialogContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 80% of the screen width from the dialog's context, truncated to an int:
            // a display 1080 px wide gives 864 px.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.8f);
            window.setAttributes(layoutParams);
            return myDialog;
        } else {
            // The list branch puts a plain ListView inside a framework AlertDialog with no title
            // or buttons, so ARG_TITLE and ARG_BOOL_SHOW_CANCEL are not used here.
            ListView listView = new ListView(getContext());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getArguments().getStringArray(ARG_LIST));
            listView.setAdapter(adapter);
            Dialog dialog = new AlertDialog.Builder(getContext())
                    .setView(listView)
                    .create();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                    // After the click is forwarded, the Dialog itself is dismissed, whether or not
                    // an item listener was set.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
