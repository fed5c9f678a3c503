/*
 * A bottom-sheet dialog that charges gold coins for one item and, when the balance falls short,
 * lets the user buy a coin package or open a membership instead. A getInstance factory packs the
 * purchase details into the fragment arguments. onViewCreated reads them, then initView fetches
 * the balance to choose between the pay panel and the recharge panel, and bindListener wires the
 * buttons. Paying calls payCoinById, reports the outcome through OnCoinPayCallback and dismisses
 * the dialog. Recharging creates an order, runs a payment verify checker, and on success calls
 * initView again to reload the balance.
 */
package com.brareto.pay.coin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.Pay;
import com.brareto.pay.R;
import com.brareto.pay.databinding.PayFragmentGoldCoinPayBinding;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.ResponseCreateOrder;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.pay.net.PayInterface;
import com.brareto.pay.verify_checker.VerifyCallback;
import com.brareto.pay.verify_checker.VerifyChecker;
import com.brareto.pay.verify_checker.VerifyCheckerFactory;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.AEVideoStats;
import com.brareto.stats.abs.VideoToolStats;
import com.brareto.stats.abs.VipStats;
import com.brareto.stats.abs.VirtualCurrencyStats;
import com.brareto.ui.dialog.BindingBottomSheetDialog;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.SPUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Panels are switched by toggling visibility on views in one layout (llPay/llRecharge,
 * llGoldCoinPay/llBuyGoldCoin), and several handlers read those visibilities back to decide which
 * statistics event to send.
 */
public class GoldCoinPayDlg extends BindingBottomSheetDialog<PayFragmentGoldCoinPayBinding> {

    /**
     * 金币消费类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_AE, TYPE_FUNC, TYPE_VOICE_ACTOR, TYPE_MATERIAL, TYPE_SCHOOL_COURSE,TYPE_IMAGE_BEAUTY,TYPE_VIDEO_EXTRACT})
    public @interface ConsumeType {}
    /** 购买模板 */
    public static final int TYPE_AE = 1;
    /** 万物抠图等功能 */
    public static final int TYPE_FUNC = 2;
    /** 节目配音 */
    public static final int TYPE_VOICE_ACTOR = 3;
    /** 素材广场 */
    public static final int TYPE_MATERIAL = 4;
    /** 学校课程 */
    public static final int TYPE_SCHOOL_COURSE = 5;
    /** 图像美化 */
    public static final int TYPE_IMAGE_BEAUTY = 6;

    /** 提取 */
    public static final int TYPE_VIDEO_EXTRACT= 49;

    /** AI换装 */
    public static final String  TYPE_AI_REPLACEMENT = "66";
    /** AI文章 */
    public static final String  TYPE_AI_TEXT = "68";

    /**
     * Bundle keys shared by the getInstance factories, which write them, and initData, which reads
     * them back; both sides must use the same constants.
     */
    public static final String ARG_BOOL_SUPPORT_AD = "supportAd";
    public static final String ARG_INT_TYPE = "type";
    public static final String ARG_INT_COIN_COUNT = "payCoinCount";
    public static final String ARG_STR_ITEM_ID = "itemId";
    public static final String ARG_STR_MATERIAL_ID = "materialId";

    /**是否显示开通会员入口*/
    public static final String ARG_BOOL_NEED_SHOW_TO_VIP = "needShowToVip";

    /**
     * Passes an empty material id and leaves ARG_BOOL_NEED_SHOW_TO_VIP unset, so initData falls
     * back to its default of true and shows the membership entry.
     */
    public static GoldCoinPayDlg getInstance(boolean supportAd,
                                             @ConsumeType int type, int payCoinCount, String itemId,
                                             OnCoinPayCallback callback) {
        return getInstance(supportAd, type, payCoinCount, itemId, "", callback);
    }

    /**
     * Everything except the callback goes into the arguments Bundle, which Android restores when
     * the fragment is recreated.
     */
    public static GoldCoinPayDlg getInstance(boolean supportAd, @ConsumeType int type,
                                             int payCoinCount, String itemId, String materialId,
                                             OnCoinPayCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_BOOL_SUPPORT_AD, supportAd);
        bundle.putInt(ARG_INT_TYPE, type);
        bundle.putInt(ARG_INT_COIN_COUNT, payCoinCount);
        bundle.putString(ARG_STR_ITEM_ID, itemId);
        bundle.putString(ARG_STR_MATERIAL_ID, materialId);

        GoldCoinPayDlg dlg = new GoldCoinPayDlg();
        dlg.setArguments(bundle);
        // The callback is held only in a field, so a dialog recreated by the system has a null
        // callback; every use of it is null-checked.
        dlg.callback = callback;
        return dlg;
    }

      /**
       * Same as the overload above, plus the membership-entry flag. needToVip must not be null:
       * putBoolean takes a primitive, so unboxing a null Boolean throws NullPointerException.
       */
      public static GoldCoinPayDlg getInstance(boolean supportAd, @ConsumeType int type,
                                             int payCoinCount, String itemId, String materialId,
                                             Boolean needToVip,
                                             OnCoinPayCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_BOOL_SUPPORT_AD, supportAd);
        bundle.putInt(ARG_INT_TYPE, type);
        bundle.putInt(ARG_INT_COIN_COUNT, payCoinCount);
        bundle.putString(ARG_STR_ITEM_ID, itemId);
        bundle.putString(ARG_STR_MATERIAL_ID, materialId);
        bundle.putBoolean(ARG_BOOL_NEED_SHOW_TO_VIP, needToVip);

        GoldCoinPayDlg dlg = new GoldCoinPayDlg();
        dlg.setArguments(bundle);
        dlg.callback = callback;
        return dlg;
    }

    /**
     * Request code for the membership screen started from tvOpenVip; onActivityResult only acts on
     * this code.
     */
    public static final int REQ_CODE_VIP = 1;

    private CoinItemAdapter adapter;
    private OnCoinPayCallback callback;
    private LoadingDialogHolder loading;
    private boolean hasAd;
    private int funcType;
    /**
     * Price of the item in coins. initView compares it with the fetched balance, and it is added
     * to several statistics labels.
     */
    private int needPayCoin;
    private String itemId, materialId;
    private Boolean needShowToVip = true;
    private boolean canReward = false;

    @Override
    public int getLayoutId() {
        return R.layout.pay_fragment_gold_coin_pay;
    }

    /**
     * Order matters here: the arguments and context are checked first, the loading holder is
     * created, and initData fills the fields that initView and bindListener read.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the dialog has no price or item, so it closes at once.
        if (bundle == null) {
            dismiss();
            return;
        }

        if(getContext() == null){
            dismissAllowingStateLoss();
            return;
        }

        // Shared progress indicator, shown by the pay and charge requests and hidden in their
        // onComplete.
        loading = new LoadingDialogHolder(getContext(), this);

        initData(bundle);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Intercepts Back only on ACTION_UP. When isFirstTime holds, the marketing dialog is
            // shown and the key is consumed, so the sheet stays open. In every other case false is
            // returned and the dialog's default Back handling runs.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (isFirstTime()) {
                            showMarketing();
                        } else {
                            return false;
                        }
                        return true;
                    }
                }
                return false;
            });
        }
        initView();
        bindListener();
    }

    /**
     * Copies the Bundle into fields. It also sets the visibility of the membership row, which
     * needs the binding to exist already, so it can only run from onViewCreated.
     */
    private void initData(Bundle bundle) {
        hasAd = bundle.getBoolean(ARG_BOOL_SUPPORT_AD);

        funcType = bundle.getInt(ARG_INT_TYPE);

        needPayCoin = bundle.getInt(ARG_INT_COIN_COUNT);

        itemId = bundle.getString(ARG_STR_ITEM_ID);

        materialId = bundle.getString(ARG_STR_MATERIAL_ID);

        //是否显示开通会员入口，false 不显示，默认显示
        needShowToVip = bundle.getBoolean(ARG_BOOL_NEED_SHOW_TO_VIP,true);
        // The key is absent when the two shorter factories were used, so the default true applies
        // and the row is shown.
        if(needShowToVip){
            binding.rlToVip.setVisibility(View.VISIBLE);
        }else{
            binding.rlToVip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows MarketingDlg on top of this sheet when isFirstTime holds; otherwise it simply closes
     * the sheet.
     */
    public void showMarketing() {
        if (isFirstTime()) {
            MarketingDlg dlg = new MarketingDlg(getContext(), null);
            dlg.show();
        } else {
            dismiss();
        }
    }

    /**
     * True only when the "ONLY_OPEN_MEMBERSHIP" preference is 0 (a missing value also reads as 0)
     * and the payment-method panel llBuyGoldCoin is GONE.
     */
    public boolean isFirstTime() {
        if (SPUtils.getInstance().getInt("ONLY_OPEN_MEMBERSHIP", 0) != 0) {
            return false;
        }
        if (binding.llBuyGoldCoin.getVisibility() != View.GONE) {
            return false;
        }
        return true;
    }

    /**
     * Runs once from onViewCreated and again after a successful recharge, so it must stay safe to
     * repeat: it re-requests the balance and resets the titles.
     */
    private void initView() {
        // Evaluated before the next line hides llBuyGoldCoin. On a repeat call from the recharge
        // flow that panel is still visible, so the overlay is not turned on then.
        if (isFirstTime()) {
            binding.llTransparentView.setVisibility(View.VISIBLE);
        }

        // Hides the payment-method panel; the balance request below decides between llPay and
        // llRecharge.
        binding.llBuyGoldCoin.setVisibility(View.GONE);
        // 获取用户剩余金币
        Http.create(PayInterface.class, getLifecycle())
                .getCurrency()
                .subscribe(new MainObjSubscriber<ResponseCurrency>() {
                    // The request is created with getLifecycle(), so the response is tied to this
                    // fragment's lifecycle. Both balance labels receive the same formatted coin
                    // count.
                    @Override
                    protected void onResult(ResponseCurrency response) {
                        binding.tvCurGoldCoin.setText(
                                String.format(Locale.getDefault(), "%d金币", response.getGoldCoin()));

                        binding.tvCurGoldCoin2.setText(
                                String.format(Locale.getDefault(), "%d金币", response.getGoldCoin()));

                        // Equal counts as enough. Example: balance 30 and price 20 shows the pay
                        // panel; balance 10 shows the recharge panel and loads the packages.
                        if (response.getGoldCoin() >= needPayCoin) {
                            binding.llPay.setVisibility(View.VISIBLE);
                            binding.llRecharge.setVisibility(View.GONE);
                        } else {

                            //数据统计
                            //弹窗提醒(金币不足)

                            if (funcType == TYPE_FUNC && "16".equals(itemId)) {
                                // Shortfall statistics get one label per consume type. For
                                // TYPE_FUNC, only item ids "16", "66" and "68" are logged; other
                                // ids and types send nothing.
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("万物抠图");
                            }

                            if(funcType == TYPE_FUNC && "66".equals(itemId)){
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("ai换装");
                            }

                            if(funcType == TYPE_FUNC && "68".equals(itemId)){
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("ai文章");
                            }

                            if (funcType == TYPE_VOICE_ACTOR) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("声优");
                            }

                            if (funcType == TYPE_AE) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("特效模板");
                            }

                            if (funcType == TYPE_MATERIAL) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("素材广场");
                            }

                            if (funcType == TYPE_IMAGE_BEAUTY){
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("图像美化");
                            }

                            binding.llPay.setVisibility(View.GONE);
                            binding.llRecharge.setVisibility(View.VISIBLE);
                            // The coin-package adapter is only built here, on a shortfall. Until
                            // then adapter is null, and the buy and pay-method handlers rely on
                            // that panel being reachable only after this point.
                            setRechargeView();
                        }
                    }
                });

        // Set synchronously, so the price shows before the balance request returns.
        binding.tvTitleCoin.setText(String.format(Locale.getDefault(), "%d金币", needPayCoin));
        binding.tvNeedGoldCoin2.setText(String.format(Locale.getDefault(), "%d金币", needPayCoin));
        binding.tvOpenVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 对剪同款模板，显示规则说明入口
        binding.tvGoldCoinAbout.setVisibility(funcType == TYPE_AE ? View.VISIBLE : View.GONE);
        // TYPE_FUNC texts are chosen by item id in this else-if chain, and the final branch covers
        // any other id. The later if blocks for other types are independent, and each one also
        // turns the rules link back on.
        if (funcType == TYPE_FUNC && "16".equals(itemId)) {
            binding.tvTitle.setText("保存图片需支付");
            binding.tvOpenVip.setText("开通金钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit5);
        } else if(funcType == TYPE_FUNC && "49".equals(itemId)){
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit);
        }else if (funcType == TYPE_FUNC && "66".equals(itemId)) {
            binding.tvGoldCoinAbout.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("本次需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit6);
        }else if (funcType == TYPE_FUNC && "68".equals(itemId)) {
            binding.tvGoldCoinAbout.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("本次需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit6);
        }else if (funcType == TYPE_FUNC) {
            binding.tvTitle.setText("当前功能需要支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit);
        }
        if (funcType == TYPE_VOICE_ACTOR) {
            binding.tvGoldCoinAbout.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("当前声优需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit4);
        }

        if (funcType == TYPE_MATERIAL) {
            binding.tvGoldCoinAbout.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("本次下载需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit);
        }

        if(funcType == TYPE_IMAGE_BEAUTY){
            binding.tvGoldCoinAbout.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("当前模板需支付");
            binding.tvOpenVip.setText("开通会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit3);
        }

        if (funcType == TYPE_AE) {
            binding.tvGoldCoinAbout.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("当前模板需支付");
            binding.tvOpenVip.setText("开通金钻会员");
            binding.ivOpenVipTip.setImageResource(R.mipmap.pay_meterial_download_unlimit2);
        }
    }

    /**
     * A new two-column grid adapter is created on every call, so a previous selection does not
     * survive a reload.
     */
    private void setRechargeView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvGoldRecharge.setHasFixedSize(true);
        binding.rvGoldRecharge.setLayoutManager(layoutManager);
        adapter = new CoinItemAdapter();
        binding.rvGoldRecharge.setAdapter(adapter);
        // Change animations are switched off so that re-binding an item, for example when the
        // selection moves, does not play the default cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.rvGoldRecharge.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        Http.create(PayInterface.class, getLifecycle())
                .getBuyCurrencyList(1)
                .subscribe(new MainListSubscriber<ResponseCoinItemBean>() {
                    @Override
                    protected void onResult(List<ResponseCoinItemBean> response) {
                        // The response is converted to CoinItemBean before filtering. An empty
                        // response leaves the adapter with an empty list.
                        List<CoinItemBean> responseList = CoinItemBean.convertFromResponseCoinItemBean(response);

                        List<CoinItemBean> newResponseList = new ArrayList<>();

                        //过滤 id 为 10002 的数据
                        for (CoinItemBean coinItemBean : responseList) {
                            if(!"10002".equals(coinItemBean.getId())){
                                newResponseList.add(coinItemBean);
                            }
                        }

                        adapter.setNewInstance(newResponseList);
                    }
                });
    }

    /**
     * Wires every click handler. They read funcType, itemId and adapter at click time, not when
     * they are bound.
     */
    private void bindListener() {
        // Rule 2 is picked by overriding in order: the general default, then voice actor, then the
        // two AI item ids, then material. Example: TYPE_FUNC with itemId "66" gets the
        // task-submission rule.
        binding.tvGoldCoinAbout.setOnClickListener(v -> {
            String text = "1、1元人民币=10金币；\n";
            String itemRule;
            if(funcType == TYPE_VOICE_ACTOR){
                itemRule = "2、购买一次声优只能使用一次，制作完成后，下次使用需要再次支付；\n";
            }else{
                itemRule = "2、金币购买项目为模板制作保存本地1次，模板保存退出后重新制作需要重新购买次数；\n";
            }

            if(funcType == TYPE_FUNC && TYPE_AI_REPLACEMENT.equals(itemId)){
                itemRule = "2、金币购买项目为任务提交次数1次,任务提交后再次提交任务需重新购买次数\n";
            }

            if(funcType == TYPE_FUNC && TYPE_AI_TEXT.equals(itemId)){
                itemRule = "2、金币购买项目为任务提交次数1次,任务提交后再次提交任务需重新购买次数\n";
            }

            if(funcType == TYPE_MATERIAL){
                itemRule = "2、购买一次素材只能下载一次，下载完成后，下次下载需要再次支付；\n";
            }
            text += itemRule;

            text += "3、充值未完成前，请不要退出APP，否则可能出现充值未到账的情况；\n" +
                    "4、充值订单支付完成后，金币将在1分钟内到账；\n" +
                    " 5、您知晓并确认，用户一旦充值成功，金币币充值即确定完成。示例应用不提供退还或逆向兑换服务； \n" +
                    "6、金币充值及使用最终解释权归示例应用官方所有，如有疑问，请咨询客服。";
            CommonSingleDialog dialog = new CommonSingleDialog(getContext());
            dialog.setContent("规则说明",18, text, 14, "我知道了",18);
            dialog.show();

            // Which rules statistic is sent depends on whether the pay panel or the recharge panel
            // is currently visible.
            if(binding.llPay.getVisibility() == View.VISIBLE){
                Stats.create(VirtualCurrencyStats.class).clickGoldPayRule();
            }else{
                Stats.create(VirtualCurrencyStats.class).clickBuyGoldRule();
            }
        });

        // Despite its name, payGoldCoinForAe handles every consume type; it receives the current
        // funcType and itemId.
        binding.tvPayGoldCoin.setOnClickListener(v -> {
            //数据统计
            Stats.create(VirtualCurrencyStats.class).clickGoldPayNow();
            payGoldCoinForAe(funcType, itemId);
        });

        // Copies the selected package's price and title into the confirmation panel, then switches
        // panels. The switch happens even when nothing is selected, in which case the old texts
        // stay.
        binding.tvBuyGoldCoin.setOnClickListener(v -> {
            CoinItemBean item = adapter.getSelected();
            if (item != null) {
                binding.tvProducePrice.setText(String.format(Locale.getDefault(), "%s", item.getPrice()));
                binding.tvProduceTitle.setText(item.getTitle());
                Stats.create(VirtualCurrencyStats.class).clickBuyGoldBuyNow(item.getTitle());
            }

            binding.llGoldCoinPay.setVisibility(View.GONE);
            binding.llBuyGoldCoin.setVisibility(View.VISIBLE);
        });

        binding.tvOpenVip.setOnClickListener(v -> {
            if(binding.llPay.getVisibility() == View.VISIBLE){
                Stats.create(VirtualCurrencyStats.class).clickGoldPayOpenVip();
            }else{
                Stats.create(VirtualCurrencyStats.class).clickBuyGoldOpenVip();
            }

            // Module name passed to the membership screen. It stays empty for consume types not
            // listed here, such as TYPE_FUNC with any other item id.
            String title = "";
                if (funcType == TYPE_AE) {
                    title = "特效视频";
                } else if (funcType == TYPE_FUNC && "16".equals(itemId)) {
                    title = "万物抠图";
                } else if (funcType == TYPE_FUNC && "66".equals(itemId)){
                    title = "AI换装";
                }else if(funcType == TYPE_FUNC && "68".equals(itemId)){
                    title = "AI文章";
                }
                else if (funcType == TYPE_VOICE_ACTOR) {
                    title = "文字转语音";
                } else if (funcType == TYPE_MATERIAL) {
                    title = "素材广场";
                } else if (funcType == TYPE_IMAGE_BEAUTY) {
                    title = "图像美化";
                }
                Stats.create(VipStats.class).vipEntered("金币弹窗", "开通会员", "会员中心");
                String chanel = "";
                // Reads the channel by calling a static getChannel reflectively, so null is passed
                // as the receiver. Any of the caught failures leaves the channel empty, and the
                // screen still opens.
                try {
                    Class<?> myClass = Class.forName("com.syriRa.VCore.base.BaseApplication");
                    Method method = myClass.getMethod("getChannel");
                    chanel = (String) method.invoke(null);
                } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    // 获取渠道失败时使用空渠道
                }
                // LogisticsCenter.completion resolves the route to its destination class. That
                // allows an explicit Intent started with startActivityForResult from this
                // fragment, so the result comes back to onActivityResult below.
                Postcard postcard = ARouter.getInstance().build("/vip/vip202206");
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getContext(), postcard.getDestination());
                // Reads the user id from the data center's current user info; this assumes user
                // info is present when the sheet is shown.
                intent.putExtra("userId", DataCenter.getInstance().create(UserDataInterface.class).getUserInfo().getId());
                intent.putExtra("channel", chanel);
                intent.putExtra("moduleName", title);
                intent.putExtra("functionName", "金币弹窗");
                intent.putExtra("makeType", "");
                intent.putExtra("needVipLevel", 11);
                // The result is handled in onActivityResult; only RESULT_OK closes the sheet.
                startActivityForResult(intent, REQ_CODE_VIP);
            });

        //返回
        binding.ivBack.setOnClickListener(v -> {
            // Returns from the payment-method panel to the package list without clearing the
            // selection.
            binding.llBuyGoldCoin.setVisibility(View.GONE);
            binding.llGoldCoinPay.setVisibility(View.VISIBLE);
        });

        //购买金币(充值)
        binding.ivPayByWechat.setOnClickListener(v -> {
            // Both payment buttons refuse to create an order until the agreement checkbox is
            // ticked.
            if (!binding.cbAgree.isChecked()) {
                ToastUtils.showShort("请先同意我们的《用户协议》及《隐私协议》");
                return;
            }
            CoinItemBean item = adapter.getSelected();
            if (item != null) {
                //数据统计
                Stats.create(VirtualCurrencyStats.class).clickPaymentTypesWechatPay(item.getTitle());

                // payType "1" makes chargeGoldCoin build the WeChat verify checker; the package id
                // is sent as the order type.
                chargeGoldCoin(item.getId(), "1");
            }
        });

        binding.ivPayByAli.setOnClickListener(v -> {
            if (!binding.cbAgree.isChecked()) {
                ToastUtils.showShort("请先同意我们的《用户协议》及《隐私协议》");
                return;
            }
            CoinItemBean item = adapter.getSelected();
            if (item != null) {

                //数据统计
                Stats.create(VirtualCurrencyStats.class).clickPaymentTypesWechatPay(item.getTitle());

                // payType "0" makes chargeGoldCoin build the Alipay checker from the order's
                // prepay result.
                chargeGoldCoin(item.getId(), "0");
            }
        });

        // Both links open the same protocol route and differ only in the protocolType value.
        binding.tvUserAgreement.setOnClickListener(v -> {
            ARouter.getInstance().build("/about/protocol")
                    .withInt("protocolType", 1)
                    .navigation();
        });
        binding.tvPrivacy.setOnClickListener(v -> {
            ARouter.getInstance().build("/about/protocol")
                    .withInt("protocolType", 3)
                    .navigation();
        });
        // The overlay, shown by initView when isFirstTime holds, sends taps to the same marketing
        // flow as the Back key.
        binding.llTransparentView.setOnClickListener(v -> {
            showMarketing();
        });
    }

    /**
     * Spends coins for the item identified by funcType and aeId, where aeId is the itemId field.
     * Progress is shown until the request completes.
     */
    private void payGoldCoinForAe(int funcType, String aeId) {
        loading.showProgressDialog(false);
        Http.create(PayInterface.class, getLifecycle())
                .payCoinById(funcType, aeId)
                .subscribe(new MainRawSubscriber<MainBaseResult>() {
                    @Override
                    protected void onResult(MainBaseResult response) {
                        // 金币支付成功后，回传回调
                        if (funcType == TYPE_FUNC && "16".equals(itemId)) {
                            Stats.create(VideoToolStats.class).useGoldPay(
                                    String.format(Locale.getDefault(), "%s_%s", "万物抠图", needPayCoin));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("万物抠图_null_" + needPayCoin);
                        }

                        if(funcType == TYPE_FUNC && TYPE_AI_REPLACEMENT.equals(itemId)){
                            Stats.create(VideoToolStats.class).useGoldPay(
                                    String.format(Locale.getDefault(), "%s_%s", "AI换装", needPayCoin));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("AI换装"+aeId+"_" + needPayCoin);
                        }

                        if(funcType == TYPE_FUNC && TYPE_AI_TEXT.equals(itemId)){
                            Stats.create(VideoToolStats.class).useGoldPay(
                                    String.format(Locale.getDefault(), "%s_%s", "AI文章", needPayCoin));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("AI文章"+aeId+"_" + needPayCoin);
                        }

                        if (funcType == TYPE_VOICE_ACTOR) {
                            Stats.create(VideoToolStats.class).useGoldPay(
                                    String.format(Locale.getDefault(), "%s_%s", "文字转语音", needPayCoin));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess(
                                    "文字转语音_" + aeId + "_" + needPayCoin);
                        }

                        if (funcType == TYPE_AE) {
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("特效模板_" + aeId + "_" + needPayCoin);
                            Stats.create(AEVideoStats.class).buyTemplatePayCoin(
                                    String.format(Locale.getDefault(), "%s_%s", materialId,  needPayCoin));
                        }

                        if (funcType == TYPE_MATERIAL) {
                            Stats.create(VideoToolStats.class).useGoldPay(
                                    String.format(Locale.getDefault(), "%s_%s", "素材广场", needPayCoin));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess(
                                    "素材广场_" + aeId + "_" + needPayCoin);
                        }

                        if(funcType == TYPE_IMAGE_BEAUTY){
                            Stats.create(VideoToolStats.class).useGoldPay(
                                    String.format(Locale.getDefault(), "%s_%s", "图像美化", needPayCoin));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess(
                                    "图像美化_" + aeId + "_" + needPayCoin);
                        }

                        // The caller is notified before the dialog is dismissed, so it can react
                        // while the sheet still exists.
                        if (callback != null) {
                            callback.paySuccess();
                        }

                        ToastUtils.showShort(funcType == TYPE_AE ? "模板购买成功" : "金币支付成功");
                        // dismissAllowingStateLoss is used because the response may arrive after
                        // the host's state has been saved, when a plain dismiss would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public boolean handleException(NetworkException exception) {
                        ToastUtils.showShort(funcType == TYPE_AE ? "模板购买失败" : "金币支付失败");

                        if (callback != null) {
                            callback.payFailed();
                        }
                        return super.handleException(exception);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading.dismissProgressDialog();
                    }
                });
    }

    /**
     * Here type is the coin package id taken from the selected item, and payType selects the
     * payment channel: "0" for Alipay, anything else for WeChat.
     */
    private void chargeGoldCoin(String type, String payType) {
        loading.showProgressDialog(false);
        Http.create(PayInterface.class, getLifecycle())
                .createChargeCoinOrder(1, 1, type, payType)
                .subscribe(new MainRawSubscriber<ResponseCreateOrder>() {
                    @Override
                    protected void onResult(ResponseCreateOrder response) {
                        VerifyChecker checker;
                        // The Alipay checker needs an Activity; the WeChat checker is built from
                        // the signed order fields in the response.
                        if ("0".equals(payType)) {
                            checker = VerifyCheckerFactory.createByAlipay(getActivity(), response.prepay_result);
                        } else {
                            checker = VerifyCheckerFactory.createByWechat(getContext(), response.appid, response.mch_id,
                                    response.prepay_id, response.nonce_str, response.timestamp, response.sign);
                        }

                        // Pay.verifyCheck runs the checker and reports through the callback. On
                        // success, statistics are sent, and then initView reloads the balance, so
                        // a top-up that now covers the price brings up the pay panel.
                        Pay.verifyCheck(checker, new VerifyCallback() {
                            @Override
                            public void onPassed() {

                                //数据统计
                                uploadChargeStatistics();

                                // 重新显示支付界面
                                initView();
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading.dismissProgressDialog();
                    }
                });
    }

    /**
     * Reads the selected package again, so it depends on the selection still being the one that
     * was charged. The price string is parsed as a float, for example "6.00" becomes 6.0f, and a
     * non-numeric price throws NumberFormatException.
     */
    private void uploadChargeStatistics(){
        Stats.create(VirtualCurrencyStats.class).goldPayAmount(adapter.getSelected().getPrice());

        Stats.create(VirtualCurrencyStats.class).goldPayAmountNum(Float.parseFloat(adapter.getSelected().getPrice()));
        if (funcType == TYPE_AE) {
            Stats.create(AEVideoStats.class).buyCoinSuccess(
                    String.format(Locale.getDefault(),"%s,%s", materialId, adapter.getSelected().getPrice()));

        } else {
            String func = parseFuncName();
            Stats.create(VideoToolStats.class).buyGoldSuccessFee(
                    String.format(Locale.getDefault(), "%s_%s", func, adapter.getSelected().getPrice()));
        }
    }

    /**
     * Maps funcType to a statistics label. Every TYPE_FUNC item gets the same label whatever its
     * item id, and unlisted values such as 49 get "未知".
     */
    private String parseFuncName() {
        String funcName;
        switch (funcType) {
            case TYPE_FUNC:
                funcName = "万物抠图";
                break;
            case TYPE_AE:
                funcName = "AE模板";
                break;
            case TYPE_VOICE_ACTOR:
                funcName = "配音员";
                break;
            case TYPE_MATERIAL:
                funcName = "素材广场";
                break;
            case TYPE_SCHOOL_COURSE:
                funcName = "学堂";
                break;
            case TYPE_IMAGE_BEAUTY:
                funcName = "图像美化";
                break;
            default:
                funcName = "未知";
        }
        return funcName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // vip 开通界面返回后，直接关闭 金币支付页面
        if (REQ_CODE_VIP == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                dismissAllowingStateLoss();
            }
        }
    }
}
