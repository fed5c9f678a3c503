/*
 * Passes only while the item still has free uses left on the server. It fetches the item's first
 * sale model and reads remain_count. A positive count passes and then asks the server to consume
 * one use. Otherwise it fails with code 6 and the exhausted-uses text. A failed lookup fails with
 * code 3 and an empty reason.
 */
package com.brareto.pay.verify_checker;

import androidx.lifecycle.Lifecycle;

import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainListFirstSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.model.ResponseSalesModel;
import com.brareto.pay.net.PayInterface;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.NumberUtils;

public class FreeCountVerifyChecker implements VerifyChecker {

    private final String itemId;
    private final Lifecycle lifecycle;

    public FreeCountVerifyChecker(String itemId, Lifecycle lifecycle) {
        this.itemId = itemId;
        this.lifecycle = lifecycle;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        // MainListFirstSubscriber delivers only the first element of the returned list to
        // onFirstResult.
        Http.create(PayInterface.class, lifecycle)
                .getSaleModel(itemId,"")
                .subscribe(new MainListFirstSubscriber<ResponseSalesModel>() {
                    @Override
                    protected void onFirstResult(ResponseSalesModel responseSalesModel) {
                        handleSaleModel(responseSalesModel,callback);
                    }

                    @Override
                    public boolean handleException(NetworkException ex) {
                        if (callback != null) {
                            callback.onFailed(3, "");
                        }
                        return super.handleException(ex);
                    }
                });
    }

    private void handleSaleModel(ResponseSalesModel responseSalesModel, VerifyCallback callback) {
        // An unparseable count defaults to 0 and fails; for example, "2" passes and "abc" fails
        // with code 6.
        if (NumberUtils.safeParse(responseSalesModel.remain_count,0) > 0){
            if (callback != null){
                callback.onPassed();
            }
            // Consumption starts after the callback has already passed; its outcome is only logged
            // and never reaches the caller.
            useFreeCount(itemId);
        }else {
            if (callback != null){
                callback.onFailed(6,"免费次数已用尽");
            }
        }
    }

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
}
