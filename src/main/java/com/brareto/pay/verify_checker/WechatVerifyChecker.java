/*
 * Starts a WeChat payment from order fields supplied by the caller. The payment result arrives as
 * a WechatPayEvent on the default EventBus and is turned into a pass or a failure. The checker
 * registers itself on the bus before sending the request and unregisters after handling the first
 * event.
 */
package com.brareto.pay.verify_checker;

import android.content.Context;

import com.brareto.route.provider.vip.WechatPayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WechatVerifyChecker implements VerifyChecker {
    private final Context context;
    private final String appId;

    private final String partnerId;
    private final String prepayId;
    private final String nonceStr;
    private final String timeStamp;
    private final String sign;

    /**
     * Stored by checkQualification and read when the payment event arrives.
     */
    private VerifyCallback callback;


    WechatVerifyChecker(
            Context context,
            String payAppId,
            String partnerId,
            String prepayId,
            String nonceStr,
            String timeStamp,
            String sign
    ){
        this.context = context;
        this.appId =payAppId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        this.callback = callback;
        // Registering before the request is sent means the result event has a subscriber no matter
        // how soon it is posted.
        EventBus.getDefault().register(this);
        PayReq req = new PayReq();
        req.appId                   = appId;
        req.partnerId               = partnerId;
        req.prepayId                = prepayId;
        // The package value is the same for every request; the other fields come from the
        // constructor.
        req.packageValue            = "Sign=WXPay";
        req.nonceStr                = nonceStr;
        req.timeStamp               = timeStamp;
        req.sign                    = sign;
        // The API instance is created from this literal string rather than from the appId field
        // set on the request.
        IWXAPI pay = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        pay.sendReq(req);
    }

    @Subscribe
    public void onHandleEventWechatPay(WechatPayEvent event){
        switch (event.getErrCode()){
            // 0 maps to a pass and -1 to CODE_CANCEL; any other code becomes CODE_OTHER_ERROR.
            case 0: callback.onPassed(); break;
            case -1: callback.onFailed(VerifyCallback.CODE_CANCEL, "取消支付");break;
            default: callback.onFailed(VerifyCallback.CODE_OTHER_ERROR, "其他错误");
        }
        // Unregistering after the first event stops later payment events from reaching this
        // instance's callback.
        EventBus.getDefault().unregister(this);
    }
}
