package com.brareto.route.provider.vip;

/**
 * Posted on the EventBus when WeChat returns a payment result: 0 paid, -1 cancelled, other codes
 * failed.
 */
public class WechatPayEvent {

    private final int errCode;

    public WechatPayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
