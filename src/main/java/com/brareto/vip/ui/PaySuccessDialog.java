/*
 * Builds and immediately shows a payment-success dialog for a membership level and duration. The
 * constructor first turns the level code into an index from 0 to 5 and the day count into a
 * duration phrase. init then inflates the layout and uses that index into three parallel arrays
 * for icon, label and button background, reports the show to PayStats, and opens the dialog.
 * Closing by button or by cancel dismisses it and calls the OnCloseClickListener.
 */
package com.brareto.vip.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.stats.Stats;
import com.brareto.stats.abs.PayStats;
import com.brareto.vip.R;
import com.brareto.vip.model.VipLevel;

import java.util.Locale;

public class PaySuccessDialog {
    private final Activity activity;
    private Dialog dialog;
    private View mView;

    private ImageView icon;
    private TextView tvLevel;
    private TextView close;

    /**
     * The three arrays are parallel: index i gives the icon, label and button background for the
     * same level, so all three must keep the same six-entry order.
     */
    private static final int[] iconRes = new int[]{
            R.mipmap.vip_ic_dialog_normal,
            R.mipmap.vip_ic_dialog_senior,
            R.mipmap.vip_ic_dialog_silver,
            R.mipmap.vip_ic_dialog_diamond,
            R.mipmap.vip_vip_ic_dialog_black,
            R.mipmap.vip_ic_dialog_supreme
    };
    private static final String[] types = new String[]{
            "大众会员",
            "高级会员",
            "银钻会员",
            "金钻会员",
            "黑钻会员",
            "至尊会员",
    };

    private static final int[] btnBgRes = new int[]{
            R.mipmap.vip_pink_round_btn_bg,
            R.mipmap.vip_pink_round_btn_bg,
            R.mipmap.vip_pink_round_btn_bg,
            R.mipmap.vip_vip_gold_round_btn_bg,
            R.mipmap.vip_black_round_btn_bg,
            R.mipmap.vip_purple_round_btn_bg
    };
    private int level;
    private String time;
    private OnCloseClickListener onCloseClickListener;


    public PaySuccessDialog(Activity activity, int level, String time) {
        this.activity = activity;
        this.level = level;
        this.time = time;

        // Both conversions must run before init, which indexes the arrays with level and formats
        // time into the text.
        setLevel();
        setTime();
        init();
    }

    private void setTime() {
        // time must be non-null, since a string switch throws on null. Unlisted values such as
        // "14" read as lifetime (终身的), while "" adds no duration text.
        switch (time) {
            case "60":
                time = "两个月的";
                break;
            case "90":
                time = "三个月的";
                break;
            case "180":
                time = "半年的";
                break;
            case "365":
                time = "一年的";
                break;
            case "":
                time = "";
                break;
            case "30":
            case "31":
                time = "一个月的";
                break;
            case "2":
                time = "两天的";
                break;
            case "7":
                time = "一周的";
                break;
            default:
                time = "终身的";
                break;
        }
    }


    private void setLevel() {
        // Codes not listed keep their raw value and are used as the index unchanged. So 0 stays 0
        // and shows 大众会员, and only 0 to 5 and the six listed codes land inside the arrays.
        switch (level) {
            case VipLevel.LEVEL_GOLD:
                level = 0;
                break;
            case VipLevel.LEVEL_PLATINUM:
                level = 1;
                break;
            case VipLevel.LEVEL_DIAMOND:
                level = 2;
                break;
            case VipLevel.LEVEL_COMPANY:
                level = 3;
                break;
            case VipLevel.LEVEL_BLACK:
                level = 4;
                break;
            case VipLevel.LEVEL_SUPREME:
                level = 5;
                break;
        }

    }

    private void init() {
        mView = (LayoutInflater.from(activity).inflate(R.layout.vip_layout_pay_success, null));
        initView();
        icon.setImageResource(iconRes[level]);
        // Example: level 3 (LEVEL_DIAMOND, index 2) with time "90" shows 恭喜您已经成功开通, a line break,
        // then 三个月的银钻会员.
        tvLevel.setText(String.format(Locale.getDefault(), "恭喜您已经成功开通\n%s%s", time, types[level]));

        Stats.create(PayStats.class).paySuccessDialogShow(types[level]);

        close.setBackgroundResource(btnBgRes[level]);
        // Both close paths call the listener without a null check. SetOnCloseClickListener must
        // therefore be called right after construction, before the user can close the
        // already-shown dialog.
        close.setOnClickListener(v -> {
            dialog.dismiss();
            onCloseClickListener.onCloseClick();
        });

        dialog = new Dialog(activity, R.style.vip_dialog);
        dialog.setContentView(mView);
        // The lambda's dialog parameter is the DialogInterface being cancelled, which shadows the
        // field of the same name.
        dialog.setOnCancelListener(dialog -> {
            dialog.dismiss();
            onCloseClickListener.onCloseClick();
        });
        dialog.show();
    }

    public void SetOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    private void initView() {
        icon = mView.findViewById(R.id.icon);
        tvLevel = mView.findViewById(R.id.tv_level);
        close = mView.findViewById(R.id.close);
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
