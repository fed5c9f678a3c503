/*
 * Spends one dub-count use for a goods id, or steers the user to buy more. It first fetches the
 * dub package. When free or paid amount is positive, it charges by goods id with type 3, passing
 * on success and failing with code 3 on a network error. When both counters are empty, a level-11
 * VIP check on the account id opens either the recharge dialog (passed) or the open-VIP dialog
 * (failed), and the caller's callback is not called.
 */
package com.brareto.pay.verify_checker;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.dub_coin.DubOpenVipDialog;
import com.brareto.pay.dub_coin.DubRechargeDialog;
import com.brareto.pay.model.ResponseDubPackage;
import com.brareto.pay.net.PayInterface;

/**
 * Charges by goods id alone through payCoinById, unlike BackendConfigVerifyChecker, which charges
 * a count for an item id.
 */
public class DubCountVerifyChecker implements VerifyChecker {

    private final FragmentManager fragmentManager;
    private final Lifecycle lifecycle;
    private final String goodsId;

    public DubCountVerifyChecker(
            FragmentManager fragmentManager, Lifecycle lifecycle,String goodsId) {
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        this.goodsId = goodsId;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {

        // Only onResult is overridden, so a failed package lookup goes to the subscriber's default
        // handling and the callback is not told.
        Http.create(PayInterface.class, lifecycle)
                .getDubPackageInfo()
                .subscribe(new MainObjSubscriber<ResponseDubPackage>() {
                    @Override
                    protected void onResult(ResponseDubPackage responseDubPackage) {
                        checkRemainEnough(responseDubPackage, callback);
                    }
                });
    }

    private void checkRemainEnough(ResponseDubPackage responseDubPackage, VerifyCallback callback) {
        // Either counter above zero is enough; for example, free 0 and paid 2 still goes to the
        // charge request.
        if (responseDubPackage.getFreeAmount() > 0 || responseDubPackage.getPayAmount() > 0) {
            Http.create(PayInterface.class, lifecycle)
                    .payCoinById(3, goodsId)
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
        } else {
            // The VIP check is used here only to choose a dialog, not to pass the caller.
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
}
