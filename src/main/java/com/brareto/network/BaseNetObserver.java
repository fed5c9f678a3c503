package com.brareto.network;

import com.brareto.network.exception.HttpException;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.NetworkExceptionHandler;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.utils_standard.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns a response of type R into its business status S and its body data D. A status other
 * than {@link BusinessStatus#OK} arrives in handleException as a StatusCodeException, a failed
 * request as an HttpException; otherwise onResult gets the data. onComplete runs last in every
 * case.
 */
public abstract class BaseNetObserver<R, D, S extends BusinessStatus> implements Observer<R> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(R r) {
        S status = getStatus(r);
        if (!BusinessStatus.OK.equals(status.getCode())) {
            handleException(new StatusCodeException(status));
            return;
        }
        D data = getBodyData(r);
        // A missing body is an error unless the subscriber accepts it.
        if (data == null && !canBodyEmpty()) {
            handleException(new NetworkException("response body is empty"));
            return;
        }
        onResult(data);
    }

    @Override
    public void onError(Throwable e) {
        handleException(e instanceof NetworkException ? (NetworkException) e : new HttpException(e));
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Returns true when the exception was handled. By default the handler set with
     * Http.setNetworkExceptionHandler gets it; without one it is logged.
     */
    public boolean handleException(NetworkException exception) {
        NetworkExceptionHandler handler = Http.getNetworkExceptionHandler();
        if (handler != null) {
            return handler.handleException(exception);
        }
        LogUtils.e("Http", exception);
        return false;
    }

    protected abstract D getBodyData(R r);

    protected abstract S getStatus(R r);

    protected abstract boolean canBodyEmpty();

    protected abstract void onResult(D data);
}
