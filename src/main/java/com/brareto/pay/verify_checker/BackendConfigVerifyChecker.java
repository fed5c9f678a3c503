/*
 * Decides how an item is unlocked from a sale mode configured on the backend. checkQualification
 * uses a mode and description cached through the setters, or else fetches the item's first sale
 * model. handleSaleModel then passes at once when free uses remain, or switches on sales_mode to
 * coin, VIP level, ad, diamond or dub-count payment. Several branches hand the same callback to
 * another VerifyChecker through Pay.verifyCheck, so the final result can arrive after dialogs or
 * further requests.
 */
package com.brareto.pay.verify_checker;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainListFirstSubscriber;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.Pay;
import com.brareto.pay.dub_coin.DubOpenVipDialog;
import com.brareto.pay.dub_coin.DubRechargeDialog;
import com.brareto.pay.model.ResponseDubPackage;
import com.brareto.pay.model.ResponseSalesModel;
import com.brareto.pay.model.VipLevel;
import com.brareto.pay.net.PayInterface;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.NumberUtils;

/**
 * 通过获取后台配置的金币/余额信息 完成校验
 */
public class BackendConfigVerifyChecker implements VerifyChecker {
    private final int              funType;
    private final int              vipLevel;
    private final String           itemId;
    private final String           materialId;
    private final FragmentManager  fragmentManager;
    private final Lifecycle        lifecycle;
    /**
     * Optional cache filled by setSaleMode and setSaleModeDesc; when both are non-null,
     * checkQualification skips the network lookup.
     */
    private       String           saleMode;
    private       String           saleModeDesc;

    BackendConfigVerifyChecker(
        int funType,
        int vipLevel,
        String itemId,
        String materialId, FragmentManager fragmentManager, Lifecycle lifecycle
    ) {
        this.funType = funType;
        this.vipLevel = vipLevel;
        this.itemId = itemId;
        this.materialId = materialId;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        // Both values must be set to skip the request; setting only one still fetches from the
        // backend.
        if (saleMode == null || saleModeDesc == null) {
            Http.create(PayInterface.class, lifecycle)
                .getSaleModel(itemId, "")
                .subscribe(new MainListFirstSubscriber<ResponseSalesModel>() {
                    @Override
                    protected void onFirstResult(ResponseSalesModel responseSalesModel) {
                        handleSaleModel(responseSalesModel, callback);
                    }

                    @Override
                    public boolean handleException(NetworkException ex) {
                        if (callback != null) {
                            // Code 3 reports a failed sale-model lookup with an empty reason;
                            // super still runs so the default network error handling happens too.
                            callback.onFailed(3, "");
                        }
                        return super.handleException(ex);
                    }
                });
        } else {
            // The locally built model carries only mode and description, so remain_count is left
            // unset on this path.
            ResponseSalesModel responseSalesModel = new ResponseSalesModel();
            responseSalesModel.sales_mode = saleMode;
            responseSalesModel.sales_mode_desc = saleModeDesc;
            handleSaleModel(responseSalesModel, callback);
        }
    }

    private void handleSaleModel(ResponseSalesModel responseSalesModel, VerifyCallback callback) {
        // Free uses win over the configured price: the callback passes first, then the server is
        // asked to consume one use without waiting for it.
        if (NumberUtils.safeParse(responseSalesModel.remain_count, 0) > 0) {
            if (callback != null) {
                callback.onPassed();
            }
            useFreeCount(itemId);
            return;
        }
        // sales_mode must be non-null here, since a switch on a null String throws
        // NullPointerException.
        switch (responseSalesModel.sales_mode) {
            case "0": {
                useCoinPay(responseSalesModel.sales_mode_desc, callback);
                break;
            }
            case "1": {
                useVipLevelLimit(responseSalesModel.sales_mode_desc, callback);
                break;
            }
            case "2": {
                useAdPay(callback);
                break;
            }
            case "3": {
                useDiamondPay(responseSalesModel.sales_mode_desc, callback);
                break;
            }
            case "4": {
                useDubChangePay(responseSalesModel.sales_mode_desc, callback);
                break;
            }
            default: {
                callback.onFailed(4, "支付类型不支持");
                break;
            }
        }
    }

    /**
     * Fire-and-forget consumption of one free use; success is only logged and the caller's
     * callback is not involved.
     */
    private void useFreeCount(String itemId) {
        Http.create(PayInterface.class)
            .useFreeChance(itemId)
            .subscribe(new MainRawSubscriber<MainBaseResult>() {
                @Override
                protected void onResult(MainBaseResult data) {
                    LogUtils.d("使用免费次数成功");
                }
            });
    }

    /**
     * The description is a coin price. Empty passes, and "0" passes. Unparseable text becomes -1
     * and fails with code 4, and so does a literal "-1". For example, "30" builds a
     * CoinVerifyChecker charging 30 with supportAd false. Other negatives such as "-5" reach
     * CoinVerifyChecker, which passes them because payCoin <= 0.
     */
    private void useCoinPay(String coin, VerifyCallback callback) {
        if (TextUtils.isEmpty(coin)) {
            callback.onPassed();
            return;
        }
        int payCount = NumberUtils.safeParse(coin, -1);
        if (payCount == -1) {
            if (callback != null) {
                callback.onFailed(4, "数据异常");
            }
        } else if (payCount == 0) {
            callback.onPassed();
        } else {
            CoinVerifyChecker checker = new CoinVerifyChecker(false, funType, payCount, itemId, materialId, fragmentManager);
            Pay.verifyCheck(checker, callback);
        }
    }

    /**
     * The description is converted by VipLevel.getVipPrice and checked against the current user's
     * info id through the factory's VIP-level checker.
     */
    private void useVipLevelLimit(String vipLevel, VerifyCallback callback) {
        int level = VipLevel.getVipPrice(vipLevel);
        VerifyChecker vipChecker = VerifyCheckerFactory.createByVipLevel(level,
                DataCenter.getInstance().create(UserDataInterface.class).getUserInfo().getId(), lifecycle);
        Pay.verifyCheck(vipChecker, callback);
    }

    /**
     * Same rules as useCoinPay but parsed as a float, so "2.5" charges 2.5. Unparseable text
     * becomes -1f and fails with code 4.
     */
    private void useDiamondPay(String diamond, VerifyCallback callback) {
        if (TextUtils.isEmpty(diamond)) {
            callback.onPassed();
            return;
        }
        float diamondCount = NumberUtils.safeParse(diamond, -1f);
        if (diamondCount == -1) {
            if (callback != null) {
                callback.onFailed(4, "数据异常");
            }
        } else if (diamondCount == 0) {
            callback.onPassed();
        } else {
            // The fixed text fills the materialId slot of DiamondVerifyChecker; this checker's own
            // materialId field is not passed here.
            VerifyChecker diamondChecker = new DiamondVerifyChecker(diamondCount, funType, vipLevel, itemId, "开通会员无限使用", fragmentManager, lifecycle);
            Pay.verifyCheck(diamondChecker, callback);
        }
    }

    private void useAdPay(VerifyCallback callback) {
    }

    /**
     * An unparseable count becomes 0 and passes without any request. Otherwise the dub package is
     * fetched, and only a successful response continues to checkDubRemainEnough.
     */
    public void useDubChangePay(String count, final VerifyCallback callback) {
        int payCount = NumberUtils.safeParse(count, 0);
        if (payCount == 0) {
            callback.onPassed();
            return;
        } else {
            Http.create(PayInterface.class, lifecycle)
                .getDubPackageInfo()
                .subscribe(new MainObjSubscriber<ResponseDubPackage>() {
                    @Override
                    protected void onResult(ResponseDubPackage responseDubPackage) {
                        checkDubRemainEnough(responseDubPackage,payCount,callback);
                    }
                });
        }
    }

    /**
     * If either counter is above zero (for example free 0, paid 2), payCount is charged for itemId
     * with type 3. Success passes, and a network error fails with code 3. Otherwise a level-11 VIP
     * check on the account id opens the recharge dialog when it passes, or the open-VIP dialog
     * when it fails; the caller's callback is not called in that branch.
     */
    private void checkDubRemainEnough(ResponseDubPackage responseDubPackage, int payCount,VerifyCallback callback){
        if (responseDubPackage.getFreeAmount() > 0 || responseDubPackage.getPayAmount() > 0){
            Http.create(PayInterface.class, lifecycle)
                .payCoin(3, payCount, itemId)
                .subscribe(new MainRawSubscriber<MainBaseResult>() {
                    @Override
                    protected void onResult(MainBaseResult data) {
                        callback.onPassed();
                    }

                    @Override
                    public boolean handleException(NetworkException ex) {
                        callback.onFailed(3, "网络异常");
                        return super.handleException(ex);
                    }
                });
        }else {
            VerifyChecker vipChecker = VerifyCheckerFactory.createByVipLevel(
                    11, DataCenter.getInstance().create(UserDataInterface.class).getAccountId(), lifecycle);
            vipChecker.checkQualification(new VerifyCallback() {
                @Override
                public void onPassed() {
                    DubRechargeDialog.getInstance(false).show(fragmentManager);
                }

                @Override
                public void onFailed(int errorCode, String reason) {
                    new DubOpenVipDialog().show(fragmentManager);
                }
            });
        }
    }


    public void setSaleMode(String saleMode) {
        this.saleMode = saleMode;
    }

    public void setSaleModeDesc(String saleModeDesc) {
        this.saleModeDesc = saleModeDesc;
    }
}
