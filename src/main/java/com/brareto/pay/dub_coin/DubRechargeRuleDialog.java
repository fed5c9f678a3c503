/*
 * Bottom dialog whose content text shows the pay_dub_recharge_rule string and which closes when
 * the confirm view is tapped.
 */
package com.brareto.pay.dub_coin;

import android.view.View;
import android.widget.TextView;

import com.brareto.pay.R;
import com.brareto.ui.dialog.BottomDialog;

/**
 * 配音包规则说明弹窗
 */
public class DubRechargeRuleDialog extends BottomDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_dub_recharge_rule;
    }

    @Override
    protected void bindView() {
        ((TextView) mView.findViewById(R.id.content)).setText(R.string.pay_dub_recharge_rule);
        mView.findViewById(R.id.confirm).setOnClickListener((View v) -> dismiss());
    }
}
