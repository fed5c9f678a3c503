/*
 * Bottom dialog that confirms spending diamonds on an item. getInstance packs balance, price,
 * function type, item id and VIP details into the arguments, and bindView shows them and wires the
 * buttons. The pay button calls payCoinById and reports the outcome through the callback. When a
 * VIP level is given, a second row opens the VIP page, and a successful return from that page
 * closes this dialog.
 */
package com.brareto.pay.diamond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.R;
import com.brareto.pay.databinding.PaySchoolDialogDiamondPayBinding;
import com.brareto.pay.model.VipLevel;
import com.brareto.pay.net.PayInterface;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VipStats;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class DiamondPayDialog extends BindingBottomDialog<PaySchoolDialogDiamondPayBinding> {

    /**
     * Argument keys; although two names say INT, remain and price are stored and read as floats.
     */
    public static final String ARG_INT_FUNC_TYPE = "funcType";
    public static final String ARG_INT_DIAMOND_REMAIN = "diamondRemain";
    public static final String ARG_INT_DIAMOND_PRICE = "diamondPrice";
    public static final String ARG_STR_ID = "id";
    private static final String ARG_INT_VIP_TYPE = "vipType";
    private static final String ARG_STR_VIP_DESC = "vipDesc";
    /**
     * Request code matched in onActivityResult to recognise the return from the VIP page.
     */
    public static final int REQ_CODE_VIP = 1;

    private int funcType;
    /**
     * Starts empty and is only reassigned for function types 2 and 5 in toOpenVip; for any other
     * type it keeps whatever it last held.
     */
    private String funcTypeStr = "";
    private int vipType;
    private LoadingDialogHolder loading;
    /**
     * Set directly by getInstance rather than through the arguments bundle, so it may be null;
     * requestPay checks it before each use.
     */
    private OnDiamondPayCallback callback;

    public static DiamondPayDialog getInstance(float remain, float price, int funcType, String id, int vipLevel,
                                               String vipDesc, OnDiamondPayCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putFloat(ARG_INT_DIAMOND_REMAIN, remain);
        bundle.putFloat(ARG_INT_DIAMOND_PRICE, price);
        bundle.putInt(ARG_INT_FUNC_TYPE, funcType);
        bundle.putString(ARG_STR_ID, id);
        bundle.putInt(ARG_INT_VIP_TYPE, vipLevel);
        bundle.putString(ARG_STR_VIP_DESC, vipDesc);
        DiamondPayDialog dialog = new DiamondPayDialog();
        dialog.setArguments(bundle);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_school_dialog_diamond_pay;
    }

    @Override
    protected void bindView() {
        // Without a context neither the loading holder nor the rule dialog can be built, so the
        // dialog closes at once.
        if (getContext() == null) {
            dismiss();
            return;
        }
        loading = new LoadingDialogHolder(getContext(), this);
        float remain = getArguments().getFloat(ARG_INT_DIAMOND_REMAIN);
        float price = getArguments().getFloat(ARG_INT_DIAMOND_PRICE);
        funcType = getArguments().getInt(ARG_INT_FUNC_TYPE);
        // Float concatenation keeps a decimal, so a balance of 30 shows as 30.0 followed by the
        // unit.
        binding.remainDiamond.setText(remain + "钻石");
        binding.priceDiamond.setText(price + "钻石");
        findViewById(R.id.pay).setOnClickListener(v -> requestPay(getArguments().getString(ARG_STR_ID)));

        findViewById(R.id.ruleDescription).setOnClickListener(v -> {
            CommonSingleDialog dialog = new CommonSingleDialog(getContext());
            dialog.setContent("钻石支付说明",
                    18,
                    "1、钻石有效期为永久，不使用不会消耗\n" +
                            "2、充值未完成前,请不要退出APP,否则可能出现充值未到账的情况\n" +
                            "3、充值订单支付完成后，钻石将在1分钟内到账\n" +
                            "4、钻石及购买服务一经充值后不支持退款,最终解释权归示例官方所有，如有疑问,请咨询客服。\n" +
                            "5、钻石功能需单独支付购买，与会员权益无关\n",
                    14,
                    "我知道了",
                    18);
            dialog.show();
        });

        vipType = getArguments().getInt(ARG_INT_VIP_TYPE);
        // A VIP level of 0 hides the open-VIP row; any other level shows it, labelled with that
        // level's name.
        binding.llOpenVip.setVisibility(vipType != 0 ? View.VISIBLE : View.GONE);
        binding.tvOpenVip.setText(String.format(Locale.getDefault(),
                "开通%s", VipLevel.getVipLevelStr(vipType, "")));
        String desc = getArguments().getString(ARG_STR_VIP_DESC, "");
        binding.tvOpenVipDesc.setText(desc);
        binding.tvOpenVip.setOnClickListener(v -> {
            toOpenVip();
        });
    }

    private void toOpenVip() {
        if (funcType == 2) {
            funcTypeStr = "功能消费";
        } else if (funcType == 5) {
            funcTypeStr = "学堂课程";
        }
        // Records the VIP entry event, with this dialog as the source, before navigating.
        Stats.create(VipStats.class)
                .vipEntered("钻石支付弹窗", "开通金钻会员", "会员中心");
        String channel = "";
        // Reads the channel by reflection from a static getChannel method on an application class
        // found by name. If the class or method is missing or the call throws, the channel stays
        // empty and navigation still goes ahead.
        try {
            Class<?> appClazz = Class.forName("com.syriRa.VCore.base.BaseApplication");
            @SuppressWarnings("JavaReflectionMemberAccess")
            Method m = appClazz.getMethod("getChannel");
            channel = (String) m.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // Ignore
        }

        Postcard postcard = ARouter.getInstance().build("/vip/vip202206");
        // completion resolves the route to its destination class. That allows an explicit Intent
        // to be started for a result from this fragment, so the answer comes back to
        // onActivityResult here.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(getContext(), postcard.getDestination());
        intent.putExtra("userId", DataCenter.getInstance()
                .create(UserDataInterface.class)
                .getUserInfo()
                .getId());
        intent.putExtra("channel", channel);
        intent.putExtra("moduleName", funcTypeStr);
        intent.putExtra("functionName", "钻石支付弹窗");
        intent.putExtra("makeType", "");
        // Passes the VIP level this dialog was created with.
        intent.putExtra("needVipLevel", vipType);
        startActivityForResult(intent, REQ_CODE_VIP);
    }


    private void requestPay(String id) {
        // Shows the loading indicator for the request; onComplete hides it.
        loading.showProgressDialog(false);
        Http.create(PayInterface.class, getLifecycle()).payCoinById(funcType, id)
                .subscribe(new MainRawSubscriber<MainBaseResult>() {
                    @Override
                    protected void onResult(MainBaseResult result) {
                        // On success the callback is told first, then the dialog closes.
                        if (callback != null) {
                            callback.paySuccess();
                        }
                        dismiss();
                    }

                    @Override
                    public boolean handleException(NetworkException e) {
                        // Failure is reported to the callback before the base subscriber's error
                        // handling runs, and that handling's return value is passed on.
                        if (callback != null) {
                            callback.payFailed();
                        }
                        return super.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_VIP) {
            // Only a successful return from the VIP page closes the dialog; any other result
            // leaves it open so the user can still pay with diamonds.
            if (resultCode == Activity.RESULT_OK) {
                dismiss();
            }
        }
    }
}
