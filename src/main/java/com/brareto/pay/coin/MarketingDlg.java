/*
 * The dialog dismisses itself when the open-VIP text is tapped, then passes the click on to the
 * optional onOpenVip listener; the close icon only dismisses it.
 */
package com.brareto.pay.coin;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brareto.pay.R;

/**
 * 首次关闭金币弹窗时的营销弹窗：提示开通会员，点击任意处关闭
 */
public class MarketingDlg extends Dialog {

    public MarketingDlg(Context context, View.OnClickListener onOpenVip) {
        super(context);
        setContentView(R.layout.pay_dialog_marketing);
        findViewById(R.id.tv_open_vip).setOnClickListener(v -> {
            dismiss();
            if (onOpenVip != null) {
                onOpenVip.onClick(v);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
