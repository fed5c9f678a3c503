/*
 * Shows a bottom sheet that charges a virtual-currency product through one of two payment channels
 * and reports the outcome to an OnChargeListener. getInstance puts the price, title and goods id
 * into the arguments and keeps the listener in a field; bindView reads the arguments back, fills
 * the views and wires the buttons. Once the agreement box is ticked, a payment button logs a stats
 * event and calls chargeGoldCoin. That method shows a loading dialog, asks the server to create an
 * order and passes the returned fields to Pay.verifyCheck. The verify callback notifies the
 * listener and dismisses the dialog, while the loading dialog is hidden when the order request
 * completes.
 */
package com.brareto.pay.virtual_currency_charge;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.Pay;
import com.brareto.pay.R;
import com.brareto.pay.databinding.PayDialogSelectPayTypeBinding;
import com.brareto.pay.model.ResponseCreateOrder;
import com.brareto.pay.net.PayInterface;
import com.brareto.pay.verify_checker.VerifyCallback;
import com.brareto.pay.verify_checker.VerifyCheckerFactory;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VirtualCurrencyStats;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.Locale;

public class ChargeVirtualCurrencyDialog extends BindingBottomDialog<PayDialogSelectPayTypeBinding> {
    /**
     * Argument keys: getInstance writes all three and bindView reads them back, so the two must
     * stay in step.
     */
    public static final String ARG_STR_PRICE = "price";
    public static final String ARG_STR_CURRENCY_TITLE = "currencyTitle";
    public static final String ARG_STR_GOODS_ID = "goodsId";
    /**
     * 充值弹窗，主要用于金币等虚拟货币充值
     */
    public static ChargeVirtualCurrencyDialog getInstance(String price, String currencyTitle, String goodsId, OnChargeListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_STR_PRICE, price);
        bundle.putString(ARG_STR_CURRENCY_TITLE, currencyTitle);
        bundle.putString(ARG_STR_GOODS_ID, goodsId);
        ChargeVirtualCurrencyDialog dialog = new ChargeVirtualCurrencyDialog();
        dialog.setArguments(bundle);
        // The listener goes into the field, not into the arguments, so only the instance that
        // getInstance returned holds it.
        dialog.chargeListener = listener;
        return dialog;
    }

    /**
     * May be null; each verify callback checks it before calling.
     */
    private OnChargeListener chargeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_select_pay_type;
    }

    /**
     * Created in bindView and used by chargeGoldCoin, so a charge can only start after bindView
     * has got past its early returns.
     */
    private LoadingDialogHolder loading;

    @Override
    protected void bindView() {
        final Bundle bundle = getArguments();
        // Without arguments or a context, the dialog closes at once and no views are wired.
        if (bundle == null) {
            dismiss();
            return;
        }
        if (getContext() == null) {
            dismiss();
            return;
        }
        loading = new LoadingDialogHolder(getContext(), this);
        final String price = bundle.getString(ARG_STR_PRICE);
        final String currencyTitle = bundle.getString(ARG_STR_CURRENCY_TITLE);
        final String goodsId = bundle.getString(ARG_STR_GOODS_ID);
        // The price is shown as given; a missing price is formatted as the text "null".
        binding.tvProducePrice.setText(String.format(Locale.getDefault(), "%s", price));
        binding.tvProduceTitle.setText(currencyTitle);
        binding.ivBack.setOnClickListener(v -> dismiss());
        binding.ivPayByWechat.setOnClickListener(v -> {
            // Both payment buttons do nothing but show a toast until the agreement box is ticked.
            if (binding.cbAgree.isChecked()) {
                Stats.create(VirtualCurrencyStats.class).clickPaymentTypesWechatPay(currencyTitle);
                // This button sends the type "1" and the other button sends "0"; onResult picks
                // the verify checker from the same string.
                chargeGoldCoin(goodsId, "1");
            } else {
                ToastUtils.showShort("请先同意我们的《用户协议》及《隐私协议》");
            }
        });
        binding.ivPayByAli.setOnClickListener(v -> {
            if (binding.cbAgree.isChecked()) {
                Stats.create(VirtualCurrencyStats.class).clickPaymentTypesWechatPay(currencyTitle);
                chargeGoldCoin(goodsId, "0");
            } else {
                ToastUtils.showShort("请先同意我们的《用户协议》及《隐私协议》");
            }
        });
        // Both links open the same route and differ only in protocolType: 1 here, and 3 for the
        // privacy link.
        binding.tvUserAgreement.setOnClickListener(v ->
            ARouter.getInstance().build("/about/protocol")
                .withInt("protocolType", 1)
                .navigation()
        );
        binding.tvPrivacy.setOnClickListener(v ->
            ARouter.getInstance().build("/about/protocol")
                .withInt("protocolType", 3)
                .navigation()
        );
    }

    /**
     * 提交成功后，向上层回调成功消息，并由上层决定是否需要做出提示等，最后由当前Dialog销毁
     */
    private void chargeGoldCoin(String goodsId, final String type) {
        // Shown before the request; onComplete hides it.
        loading.showProgressDialog(false);
        // The order request sends the fixed values 1 and 1, together with the goods id and the
        // payment type string.
        Http
            .create(PayInterface.class, getLifecycle())
            .createChargeCoinOrder(1, 1, goodsId, type)
            .subscribe(new MainRawSubscriber<ResponseCreateOrder>() {

                @Override
                protected void onResult(ResponseCreateOrder result) {
                    // "0" 为支付宝，其余为微信
                    Pay.verifyCheck("0".equals(type)
                            ? VerifyCheckerFactory.createByAlipay(getActivity(), result.prepay_result)
                            : VerifyCheckerFactory.createByWechat(getContext(), result.appid, result.mch_id, result.prepay_id, result.nonce_str, result.timestamp, result.sign),
                            new VerifyCallback() {
                        @Override
                        public void onPassed() {
                            // Success and failure both dismiss the dialog after notifying the
                            // listener, so it closes however verification ends.
                            if (chargeListener != null) {
                                chargeListener.onChargeSuccess();
                            }
                            dismiss();
                        }

                        // This int type is the checker's failure code and hides the outer payment
                        // type string; neither it nor msg is passed to the listener.
                        @Override
                        public void onFailed(int type, String msg) {
                            if (chargeListener != null) {
                                chargeListener.onChargeFailed();
                            }
                            dismiss();
                        }
                    });

                }

                @Override
                public void onComplete() {
                    // Runs when the order request finishes, which can be before the verify
                    // callback fires, so the loading dialog does not cover verification.
                    super.onComplete();
                    loading.dismissProgressDialog();
                }
            });
    }


    @Override
    public void show(FragmentManager fragmentManager) {
        // Adds the dialog to the activity's content container, tagged with its simple class name.
        // commitAllowingStateLoss does not throw if the activity's state is already saved, but the
        // add can then be lost on restore.
        fragmentManager.beginTransaction()
            .add(android.R.id.content, this, ChargeVirtualCurrencyDialog.class.getSimpleName())
            .commitAllowingStateLoss();
    }
}
