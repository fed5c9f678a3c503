/*
 * Bridges main-API responses to BaseNetObserver. getBodyData extracts the payload according to the
 * concrete result type. getStatus builds a MainStatus from the status, the code and whichever
 * message field is filled. Empty bodies are rejected.
 */
package com.brareto.network.template.result;

import android.text.TextUtils;

import com.brareto.network.BaseNetObserver;
import com.brareto.network.BusinessStatus;

/**
 * 要求: 一个数据订阅要么是列表,要么是实体,要么是状态
 */

public abstract class MainSubscriber<R extends MainBaseResult, D> extends BaseNetObserver<R, D, BusinessStatus> {
    @SuppressWarnings("unchecked")
    @Override
    protected D getBodyData(R result) {
        // The checks run in this order and the first match wins. A plain MainBaseResult is itself
        // returned as the data, and any other type yields null.
        if (result instanceof ResultInfo) {
            ResultInfo<D> r = (ResultInfo<D>) result;
            return r.info;
        } else if (result instanceof ResultList) {
            ResultList<D> r = (ResultList<D>) result;
            return (D) r.list;
        } else if (result instanceof MainResult) {
            MainResult<D> r = (MainResult<D>) result;
            return r.data;
        } else if (result instanceof MainBaseResult) {
            return (D) result;
        }
        return null;
    }

    @Override
    protected BusinessStatus getStatus(R result) {
        // message wins over msg unless it is null or empty; for example, message "" with msg
        // "fail" gives "fail".
        String msg = !TextUtils.isEmpty(result.message) ? result.message : result.msg;
        return new MainStatus(result.status, msg, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
