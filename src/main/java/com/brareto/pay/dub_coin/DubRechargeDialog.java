/*
 * Dialog that sells dubbing packs: it loads type-3 packages, rewrites each price as a whole number
 * followed by 元, and charges the selected pack through ChargeVirtualCurrencyDialog. The enough
 * argument only changes the title and description text. On a successful charge it notifies the
 * optional listener, shows a toast and closes; on failure it shows a toast and stays open.
 */
package com.brareto.pay.dub_coin;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.pay.databinding.PayDialogDubRechargeBinding;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.net.PayInterface;
import com.brareto.pay.virtual_currency_charge.ChargeVirtualCurrencyDialog;
import com.brareto.pay.virtual_currency_charge.OnChargeListener;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.utils_standard.util.NumberUtils;
import com.brareto.utils_standard.util.SizeUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.List;

/**
 * 配音包购买弹窗
 * 参数：
 * 1. 免费次数是否充足 {@link #ARG_BOOL_ENOUGH}
 */
public class DubRechargeDialog extends BindingBottomDialog<PayDialogDubRechargeBinding> {
    /**
     * When the key is missing, the dialog reads it as true, the "enough" wording.
     */
    public static final String ARG_BOOL_ENOUGH = "enough";
    /**
     * Set only by the factory and never stored in the arguments bundle; it may be null.
     */
    private OnDubRechargeListener listener;
    private DubComboAdapter adapter;

    public interface OnDubRechargeListener {
        /**
         * 充值成功
         */
        void onDubRechargeSuccess();
    }

    public static DubRechargeDialog getInstance(boolean enough) {
        return getInstance(enough, null);
    }

    public static DubRechargeDialog getInstance(boolean enough, OnDubRechargeListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_BOOL_ENOUGH, enough);
        DubRechargeDialog dialog = new DubRechargeDialog();
        dialog.listener = listener;
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return com.brareto.pay.R.layout.pay_dialog_dub_recharge;
    }

    @Override
    protected void bindView() {
        Bundle arguments = getArguments();
        // Without arguments the dialog closes at once instead of binding any views.
        if (arguments == null) {
            dismiss();
            return;
        }
        boolean enough = arguments.getBoolean(ARG_BOOL_ENOUGH, true);
        binding.title.setText(enough ? "配音包充值" : "免费次数不足");
        // With enough set, the description is cleared to an empty string.
        binding.description.setText(
                enough ? "" : "您当月免费配音次数不足，请充值购买配音包获取次数"
        );
        binding.rule.setOnClickListener(view -> {
            DubRechargeRuleDialog ruleDialog = new DubRechargeRuleDialog();
            ruleDialog.show(getChildFragmentManager(), "dubRechargeDialog");
        });

        int spaceInt = SizeUtils.dp2px(4);
        adapter = new DubComboAdapter();
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.list.addItemDecoration(new SpaceItemDecoration(spaceInt, spaceInt, 0));
        binding.list.setAdapter(adapter);
        binding.buy.setOnClickListener(view -> buyCombo());

        requestComboList();
    }

    /**
     * 加载套餐列表
     */
    private void requestComboList() {
        // Fetches list type 3 bound to this dialog's lifecycle; the prices are rewritten in place
        // before the list is handed to the adapter.
        Http
                .create(PayInterface.class, getLifecycle())
                .getBuyCurrencyList(3)
                .subscribe(
                        new MainListSubscriber<ResponseCoinItemBean>() {
                            @Override
                            protected void onResult(List<ResponseCoinItemBean> responseCoinItemBeans) {
                                for (ResponseCoinItemBean bean : responseCoinItemBeans) {
                                    // The cast drops the fraction, so a price that parses to 19.9
                                    // is shown as "19元".
                                    bean.price = (int) NumberUtils.safeParse(bean.price, 0F) + "元";
                                }
                                adapter.setList(responseCoinItemBeans);
                            }
                        }
                );
    }

    /**
     * 购买套餐
     */
    private void buyCombo() {
        ResponseCoinItemBean selectItem = adapter.getSelectItem();
        if (selectItem == null) {
            return;
        }
        // Without a fragment manager the charge dialog cannot be shown, so this dialog closes
        // instead.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            dismiss();
            return;
        }
        ChargeVirtualCurrencyDialog
                .getInstance(
                        selectItem.price,
                        selectItem.title,
                        selectItem.id,
                        new OnChargeListener() {
                            @Override
                            public void onChargeSuccess() {
                                // The listener is notified before the toast and before this dialog
                                // closes.
                                if (listener != null) {
                                    listener.onDubRechargeSuccess();
                                }
                                ToastUtils.showLong("购买成功");
                                dismiss();
                            }

                            @Override
                            public void onChargeFailed() {
                                // On failure only a toast is shown and this dialog stays open, so
                                // the user can choose again.
                                ToastUtils.showLong("购买失败");
                            }
                        }
                )
                .show(fm);
    }
}
