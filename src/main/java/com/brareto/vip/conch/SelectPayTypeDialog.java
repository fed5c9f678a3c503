/*
 * Bottom dialog that lets the user pick WeChat or Alipay for a conch package, shows its price and
 * links to two protocol pages. getInstance puts the item id and price in arguments and keeps the
 * listener in a field. Pressing pay creates a charge order on the server, then hands the returned
 * data to a WeChat or Alipay verify checker from VerifyCheckerFactory. Whether that check passes
 * or fails, the listener is told and the dialog closes.
 */
package com.brareto.vip.conch;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.Pay;
import com.brareto.pay.model.ResponseCreateOrder;
import com.brareto.pay.net.PayInterface;
import com.brareto.pay.verify_checker.VerifyCallback;
import com.brareto.pay.verify_checker.VerifyCheckerFactory;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.vip.R;
import com.brareto.vip.databinding.VipDialogPayTypeBinding;

public class SelectPayTypeDialog extends BindingBottomDialog<VipDialogPayTypeBinding> {
    public static final String ARG_STR_ITEM_ID = "itemId";
    public static final String ARG_STR_PRICE = "price";

    /**
     * Payment type sent with the order: "1" when WeChat is chosen, which is the default, and "0"
     * for Alipay.
     */
    private String checkType = "1";
    /**
     * Assigned by getInstance; both verify callbacks check it for null before calling it.
     */
    private SelectPayTypeDialog.OnRechargeListener listener;

    public static SelectPayTypeDialog getInstance(String itemId, String price, SelectPayTypeDialog.OnRechargeListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_STR_ITEM_ID, itemId);
        bundle.putString(ARG_STR_PRICE, price);
        SelectPayTypeDialog dialog = new SelectPayTypeDialog();
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_dialog_pay_type;
    }

    @Override
    protected void bindView() {
        binding.back.setOnClickListener(v -> dismiss());
        // Each option swaps the two check icons and sets checkType, so only the last tapped option
        // is sent.
        binding.wechatLayout.setOnClickListener(v -> {
            binding.wechatCheck.setImageResource(R.mipmap.vip_icon_check2);
            binding.alipayCheck.setImageResource(R.mipmap.pay_icon_uncheck_border);
            checkType = "1";
        });
        binding.alipayLayout.setOnClickListener(v -> {
            binding.wechatCheck.setImageResource(R.mipmap.pay_icon_uncheck_border);
            binding.alipayCheck.setImageResource(R.mipmap.vip_icon_check2);
            checkType = "0";
        });
        binding.pay.setOnClickListener(v -> pay(checkType));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Shows the price string as given; a missing price argument shows "0".
            String price = bundle.getString(ARG_STR_PRICE, "0");
            binding.price.setText(price);
        }
        bindProtocolEvent();
    }

    private void bindProtocolEvent() {
        SpannableStringBuilder builder = new SpannableStringBuilder("购买及同意《用户协议》《隐私协议》");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Both spans open the same route and differ only in the protocolType extra.
                ARouter.getInstance().build("/about/protocol")
                        .withInt("protocolType", 1)
                        .navigation();
            }
        };
        // In the 17-character text, indexes 5 to 10 are 《用户协议》 and 11 to 16 are 《隐私协议》; end
        // indexes are exclusive, so 11 and 17 close the spans.
        builder.setSpan(span, 5, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/about/protocol")
                        .withInt("protocolType", 3)
                        .navigation();
            }
        };
        builder.setSpan(span, 11, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.protocol.setText(builder);
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpans.
        binding.protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void pay(String type) {
        Bundle bundle = getArguments();
        // Without arguments or an item id no order can be created, so the dialog just closes.
        if (bundle == null) {
            dismiss();
            return;
        }
        String itemId = bundle.getString(ARG_STR_ITEM_ID);
        if (itemId == null) {
            dismiss();
            return;
        }
        // Returns without closing the dialog; the loading holder below is built from the context.
        if (getContext() == null) {
            return;
        }
        LoadingDialogHolder loading = new LoadingDialogHolder(getContext(), this);
        Http.create(PayInterface.class, getLifecycle())
                .createChargeCoinOrder(1,1, itemId, type)
                .subscribe(new MainRawSubscriber<ResponseCreateOrder>() {
                    // Alipay's checker gets the activity and the server's prepay result; WeChat's
                    // gets the context plus the app id, merchant id, prepay id, nonce, timestamp
                    // and signature from the order.
                    @Override
                    protected void onResult(ResponseCreateOrder result) {
                        // "0" 为支付宝, 其余为微信
                        Pay.verifyCheck("0".equals(type)
                                        ? VerifyCheckerFactory.createByAlipay(getActivity(), result.prepay_result)
                                        : VerifyCheckerFactory.createByWechat(getContext(), result.appid, result.mch_id,
                                        result.prepay_id, result.nonce_str, result.timestamp, result.sign),
                                new VerifyCallback() {
                            // Success and failure both notify the listener, if one was set, and
                            // then close the dialog.
                            @Override
                            public void onPassed() {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                                dismiss();
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                if (listener != null) {
                                    listener.onFailed();
                                }
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Dismisses the loading holder once the order request completes.
                        loading.dismissProgressDialog();
                    }
                });
    }

    /**
     * Implemented by the caller to learn the outcome; onFailed carries no code or message.
     */
    public interface OnRechargeListener {
        void onSuccess();
        void onFailed();
    }
}
