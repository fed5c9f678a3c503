/*
 * Adapts SecondResult to BaseNetObserver: the body is the data field, the status is OK for code
 * 200 or else the code as text, carrying msg, and canBodyEmpty returns false.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseNetObserver;
import com.brareto.network.BusinessStatus;
import com.brareto.network.SimpleStatus;

public abstract class SecondSubscribe<T> extends BaseNetObserver<SecondResult<T>, T, BusinessStatus> {
    @Override
    protected T getBodyData(SecondResult<T> result) {
        return result.data;
    }

    @Override
    protected BusinessStatus getStatus(SecondResult<T> result) {
        // Any code other than 200 keeps its own number as the status code.
        return new SimpleStatus(result.code == 200 ? BusinessStatus.OK : String.valueOf(result.code), result.msg);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
