/*
 * Dialog shown when monthly free dubbing uses run out; it lists membership levels with their
 * monthly free counts and sends the user to the membership screen for the chosen level. The
 * server's free-count items are reshaped into ResponseCoinItemBean so DubComboAdapter can render
 * them: price holds the level description, title the count and desc the numeric level, which
 * toOpenVip parses back. It reuses the layout of DubRechargeDialog and shares its rule dialog.
 */
package com.brareto.pay.dub_coin;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.pay.databinding.PayDialogDubRechargeBinding;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.ResponseDubFreeItem;
import com.brareto.pay.net.PayInterface;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.utils_standard.util.NumberUtils;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 免费次数不足弹窗
 */
public class DubOpenVipDialog extends BindingBottomDialog<PayDialogDubRechargeBinding> {
    private DubComboAdapter adapter;

    @Override
    protected int getLayoutId() {
        return com.brareto.pay.R.layout.pay_dialog_dub_recharge;
    }

    @Override
    protected void bindView() {
        binding.title.setText("免费次数不足");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The second part of the description is appended with a pink foreground span so only that
        // phrase is highlighted.
        builder.append("您当月免费配音次数不足，请开通/升级会员获取更多的");
        builder.append(
                "每月免费次数",
                new ForegroundColorSpan(
                        Color.parseColor("#F50D86")
                ),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        binding.description.setText(builder);
        binding.rule.setOnClickListener(view -> {
            DubRechargeRuleDialog ruleDialog = new DubRechargeRuleDialog();
            ruleDialog.show(getChildFragmentManager(), "dubRechargeDialog");
        });

        // The same 4dp value is used for both spacing arguments of the item decoration.
        int spaceInt = SizeUtils.dp2px(4);
        adapter = new DubComboAdapter();
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.list.addItemDecoration(new SpaceItemDecoration(spaceInt, spaceInt, 0));
        binding.list.setAdapter(adapter);
        binding.buy.setOnClickListener(view -> toOpenVip());

        // The list stays empty until this request returns, and until then the buy button does
        // nothing.
        requestDubFreeList();
    }

    /**
     * 请求各会员等级的免费配音次数
     */
    private void requestDubFreeList() {
        Http
                .create(PayInterface.class, getLifecycle())
                .getDubFreeList()
                .subscribe(
                        new MainObjSubscriber<List<ResponseDubFreeItem>>() {
                            @Override
                            protected void onResult(List<ResponseDubFreeItem> responseDubFreeItems) {
                                inflaterComboList(responseDubFreeItems);
                            }
                        }
                );
    }

    /**
     * 将接口返回的权益转换套餐列表
     */
    private void inflaterComboList(List<ResponseDubFreeItem> itemList) {
        List<ResponseCoinItemBean> list = new ArrayList<>();
        for (ResponseDubFreeItem item : itemList) {
            // Only levels 11 and above become cards; lower levels from the response are dropped.
            if (item.level < 11) {
                continue;
            }
            ResponseCoinItemBean bean = new ResponseCoinItemBean();
            // For level 12 with free_amount 30, the card shows level_desc as its price, "30次" as
            // its title, and desc stores "12".
            bean.price = item.level_desc;
            bean.title = String.format(Locale.getDefault(), "%d次", item.free_amount);
            bean.desc = Integer.toString(item.level);
            list.add(bean);
        }
        adapter.setList(list);
    }

    /**
     * 打开vip
     */
    private void toOpenVip() {
        ResponseCoinItemBean selectItem = adapter.getSelectItem();
        if (selectItem == null) {
            return;
        }
        // Turns the level string kept in desc back into an int, passing 11, the lowest level the
        // list keeps, as the second argument.
        int level = NumberUtils.safeParse(selectItem.desc, 11);
        // 开通会员
        ARouter
                .getInstance()
                .build("/vip/vip202206")
                .withString("userId", DataCenter.getInstance().create(UserDataInterface.class).getUserInfo().getId())
                .withString("channel", "channel")
                .withString("moduleName", "配音功能")
                .withString("functionName", "配音次数不足弹窗")
                .withInt("needVipLevel", level)
                .navigation();
        // Closes this dialog once navigation to the membership screen has been started.
        dismiss();
    }
}
