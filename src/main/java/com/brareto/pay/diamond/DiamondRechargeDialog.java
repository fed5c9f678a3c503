/*
 * Bottom-sheet dialog that shows the price and diamond balance handed to the factory, loads
 * diamond packages from the server into a horizontal list and lets the user buy the selected one.
 * The pay button passes that package to ChargeVirtualCurrencyDialog, whose listener shows a toast
 * and closes this dialog on success, or just closes it on failure. When a non-zero VIP type is
 * given, a row also offers membership: it logs a stats event, reads a channel by reflection and
 * starts the membership screen, resolved through ARouter, for a result. The funcType and vipType
 * fields hold their values only after bindView has read the arguments.
 */
package com.brareto.pay.diamond;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.pay.coin.CoinItemBean;
import com.brareto.pay.databinding.PaySchoolDialogDiamondBuyBinding;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.VipLevel;
import com.brareto.pay.net.PayInterface;
import com.brareto.pay.virtual_currency_charge.ChargeVirtualCurrencyDialog;
import com.brareto.pay.virtual_currency_charge.OnChargeListener;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VipStats;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.utils_standard.util.SizeUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 钻石充值弹窗
 */
public class DiamondRechargeDialog extends BindingBottomDialog<PaySchoolDialogDiamondBuyBinding> {

    /**
     * Argument keys shared between the factory and bindView; price and balance are stored with
     * putFloat and read back with getFloat.
     */
    private static final String ARG_STR_VIP_DESC = "vipDesc";
    private static final String ARG_INT_VIP_TYPE = "vipType";
    public static final String ARG_INT_PRICE = "price";
    public static final String ARG_INT_DIAMOND_REMAIN = "diamondRemain";
    public static final String ARG_INT_FUNC_TYPE = "funcType";

    /**
     * Request code given to startActivityForResult when the membership screen is opened from this
     * dialog.
     */
    public static final int REQ_CODE_VIP = 0x01;

    private DiamondRechargeAdapter adapter;
    private int funcType;
    /**
     * Stays empty unless toOpenVip maps funcType 2 or 5 to a module name, so any other type sends
     * an empty module name.
     */
    private String funcTypeStr = "";
    private int vipType;

    /**
     * Builds the dialog with all display values in its arguments bundle, so bindView reads them
     * rather than constructor fields.
     */
    public static DiamondRechargeDialog getInstance(
            float balance,
            float price,
            int funcType,
            int vipType,
            String vipDesc
    ) {
        Bundle bundle = new Bundle();
        bundle.putFloat(ARG_INT_PRICE, price);
        bundle.putFloat(ARG_INT_DIAMOND_REMAIN, balance);
        bundle.putInt(ARG_INT_FUNC_TYPE, funcType);
        bundle.putInt(ARG_INT_VIP_TYPE, vipType);
        bundle.putString(ARG_STR_VIP_DESC, vipDesc);
        DiamondRechargeDialog dialog = new DiamondRechargeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return com.brareto.pay.R.layout.pay_school_dialog_diamond_buy;
    }

    @Override
    protected void bindView() {
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.list.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(20), 0));
        adapter = new DiamondRechargeAdapter();
        // A float appended to a string keeps its decimal part, so a price of 12 shows as "12.0钻石".
        binding.price.setText(getArguments().getFloat(ARG_INT_PRICE) + "钻石");
        binding.remainDiamond.setText(getArguments().getFloat(ARG_INT_DIAMOND_REMAIN) + "钻石");
        binding.list.setAdapter(adapter);
        binding.pay.setOnClickListener(view -> {
            // A negative or out-of-range index means nothing usable is selected, for example
            // before the async list has loaded, so the click is ignored.
            int position = adapter.getSelectPosition();
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            CoinItemBean item = adapter.getItem(position);
            // Charges the chosen package by its price, title and id; the result comes back only
            // through the listener below.
            ChargeVirtualCurrencyDialog.getInstance(
                    item.getPrice(),
                    item.getTitle(),
                    item.getId(),
                    new OnChargeListener() {
                        @Override
                        public void onChargeSuccess() {
                            // 充值完成
                            rechargeComplete();
                        }

                        @Override
                        public void onChargeFailed() {
                            // A failed charge closes this dialog without a toast, unlike success,
                            // which goes through rechargeComplete.
                            dismiss();
                        }
                    }
            ).show(getFragmentManager());
        });

        binding.ruleDescription.setOnClickListener(view -> {
            CommonSingleDialog dialog = new CommonSingleDialog(getContext());
            dialog.setContent(
                    "规则说明",
                    18,
                    "1、钻石有效期为永久，不使用不会消耗\n" +
                            "2、充值未完成前,请不要退出APP,否则可能出现充值未到账的情况\n" +
                            "3、充值订单支付完成后，钻石将在1分钟内到账\n" +
                            "4、钻石及购买服务一经充值后不支持退款,最终解释权归示例官方所有，如有疑问,请咨询客服。\n" +
                            "5、钻石功能需单独支付购买，与会员权益无关\n",
                    14,
                    "我知道了",
                    18
            );
            dialog.show();
        });
        // The request is asynchronous and its result touches only the adapter, so reading funcType
        // and vipType after it does not affect the list.
        requestDiamondPriceList();
        funcType = getArguments().getInt(ARG_INT_FUNC_TYPE);
        vipType = getArguments().getInt(ARG_INT_VIP_TYPE);
        // A vipType of 0 hides the whole open-membership row, so its click handler cannot fire.
        binding.llOpenVip.setVisibility(vipType != 0 ? View.VISIBLE : View.GONE);
        binding.tvOpenVip.setText(String.format(Locale.getDefault(), "开通%s", VipLevel.getVipLevelStr(vipType, "")));
        String vipDesc = getArguments().getString(ARG_STR_VIP_DESC, "");
        binding.tvOpenVipDesc.setText(vipDesc);
        binding.tvOpenVip.setOnClickListener(v -> toOpenVip());
    }

    private void toOpenVip() {
        // 进入开通会员
        if (funcType == 2) {
            funcTypeStr = "功能消费";

        } else if (funcType == 5) {
            funcTypeStr = "学堂课程";
        }
        Stats.create(VipStats.class).vipEntered("钻石充值弹窗", "开通会员", "会员中心");
        String channel = "";
        try {
            // 获取某个类的class对象
            Class<?> clazz = Class.forName("com.syriRa.VCore.base.BaseApplication");
            // 获取方法对象
            Method f = clazz.getMethod("getChannel");
            channel = (String) f.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // 取不到时渠道保持为空
        }
        // 开通会员
        Postcard build = ARouter.getInstance().build("/vip/vip202206");
        LogisticsCenter.completion(build);
        Intent intent = new Intent(getContext(), build.getDestination());
        // The user id comes from the current user info held by DataCenter.
        intent.putExtra("userId", DataCenter.getInstance().create(UserDataInterface.class).getUserInfo().getId());
        intent.putExtra("channel", channel);

        intent.putExtra("moduleName", funcTypeStr);
        intent.putExtra("functionName", "钻石充值弹窗");
        intent.putExtra("makeType", "");

        // The required level sent to the membership screen is the vipType this dialog was created
        // with.
        intent.putExtra("needVipLevel", vipType);
        startActivityForResult(intent, REQ_CODE_VIP);
    }

    /**
     * 请求钻石价格列表
     */
    private void requestDiamondPriceList() {
        // Fetches list type 2 through a client bound to this dialog's lifecycle, and converts the
        // response into CoinItemBean before filling the adapter.
        Http
                .create(PayInterface.class, getLifecycle())
                .getBuyCurrencyList(2)
                .subscribe(
                        new MainListSubscriber<ResponseCoinItemBean>() {
                            @Override
                            protected void onResult(List<ResponseCoinItemBean> responseCoinItemBeans) {
                                List<CoinItemBean> list = CoinItemBean.convertFromResponseCoinItemBean(responseCoinItemBeans);
                                adapter.setList(list);
                            }
                        }
                );
    }

    /**
     * 充值完成
     */
    private void rechargeComplete() {
        // Runs only from the charge listener's success callback.
        ToastUtils.showLong("充值成功");
        dismiss();
    }
}
