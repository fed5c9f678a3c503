package com.brareto.network.template.result;

import com.brareto.network.exception.NetworkException;

import java.util.List;

/**
 * Gets only the first item of the list; an empty list goes to handleException.
 */
public abstract class MainListFirstSubscriber<T> extends MainListSubscriber<T> {
    @Override
    protected void onResult(List<T> data) {
        if (data.isEmpty()) {
            handleException(new NetworkException("response list is empty"));
        } else {
            onFirstResult(data.get(0));
        }
    }

    protected abstract void onFirstResult(T firstItem);
}
