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
    protected D getBodyData(R tbaseResult) {
        // The MainBaseResult branch returns the whole result as the body through an unchecked
        // cast. It must stay after the subtype checks or it would catch every result.
        if (tbaseResult instanceof ResultInfo) {
            ResultInfo<D> r = (ResultInfo<D>) tbaseResult;
            return r.info;
        } else if (tbaseResult instanceof ResultList) {
            ResultList<D> r = (ResultList<D>) tbaseResult;
            // The list is cast to D unchecked, so D must be the list's own type for ResultList
            // subscribers.
            return (D) r.list;
        } else if (tbaseResult instanceof MainResult) {
            MainResult<D> r = (MainResult<D>) tbaseResult;
            return r.data;
        } else if (tbaseResult instanceof MainBaseResult) {
            return (D) tbaseResult;
        }
        return null;
    }

    @Override
    protected BusinessStatus getStatus(R tbaseResult) {
        MainStatus status;
        // An empty message falls back to msg, which may itself be null or empty.
        String msg = !TextUtils.isEmpty(tbaseResult.message) ? tbaseResult.message : tbaseResult.msg;
        status = new MainStatus(tbaseResult.status, msg, tbaseResult.code);
        return status;
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
