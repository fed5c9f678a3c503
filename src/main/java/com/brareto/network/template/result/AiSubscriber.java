/*
 * Adapts AIBaseResult responses for BaseNetObserver. The payload becomes the body data, the
 * numeric code becomes a SimpleStatus, and an empty body is not allowed.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseNetObserver;
import com.brareto.network.BusinessStatus;
import com.brareto.network.SimpleStatus;

public abstract class AiSubscriber<T> extends BaseNetObserver<AIBaseResult<T>, T, BusinessStatus> {

    @Override
    protected T getBodyData(AIBaseResult<T> result) {
        return result.data;
    }

    @Override
    protected BusinessStatus getStatus(AIBaseResult<T> result) {
        String code = BusinessStatus.OK;
        // Only 200 maps to OK; for example, 404 becomes OTHER_ERROR.
        if (result.code != 200) {
            code = "OTHER_ERROR";
        }
        return new SimpleStatus(code, result.msg);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
