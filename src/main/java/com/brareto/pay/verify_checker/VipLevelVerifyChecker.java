/*
 * Checks the user's VIP level against a required minimum. It requests the user's VIP info over the
 * network, with the request bound to the given lifecycle. It then reports a pass, an insufficient
 * level, or a network error through the callback.
 */
package com.brareto.pay.verify_checker;

import androidx.lifecycle.Lifecycle;

import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.pay.model.ResponseUserVipInfo;
import com.brareto.pay.net.PayInterface;

public class VipLevelVerifyChecker implements VerifyChecker {
    /**
     * Holds the required minimum level, not the user's own level, which comes from the response.
     */
    private final int userLevel;
    private final String userId;
    private final Lifecycle lifecycle;

    VipLevelVerifyChecker(
            int needHigherOrEqualLevel,
            String userId,
            Lifecycle lifecycle
    ) {
        this.userLevel = needHigherOrEqualLevel;
        this.userId = userId;
        this.lifecycle = lifecycle;
    }


    @Override
    public void checkQualification(VerifyCallback callback) {

        Http.create(PayInterface.class, lifecycle).getUserVipInfo(userId).subscribe(new MainObjSubscriber<ResponseUserVipInfo>() {
            @Override
            protected void onResult(ResponseUserVipInfo response) {
                // Equal levels pass; for example, a required level of 2 passes for user levels 2
                // and 3 and fails for 1.
                if(response.userLevel >= userLevel){
                    callback.onPassed();
                }else{
                    callback.onFailed(VerifyCallback.CODE_VIP_LEVEL_NOT_ENOUGH, "会员等级不足");
                }
            }

            @Override
            public boolean handleException(NetworkException exception) {
                callback.onFailed(VerifyCallback.CODE_NET_ERROR, "");
                // The callback is notified first, then the default exception handling still runs
                // and its result is returned.
                return super.handleException(exception);
            }
        });
    }
}
