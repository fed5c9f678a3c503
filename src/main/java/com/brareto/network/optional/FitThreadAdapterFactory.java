/*
 * Wraps Retrofit's RxJava 2 adapter, whose calls subscribe on Schedulers.io(). For Observable
 * return types it adds observeOn the main thread and, when a Lifecycle is given, ties each
 * subscription to that lifecycle. Every other return type gets the delegate's adapter unchanged.
 * The lifecycle observer is created when the stream is subscribed, added on the main thread, and
 * removed on the main thread once the stream ends or is disposed.
 */
package com.brareto.network.optional;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 calls that run on an io thread and deliver on the main thread. With a lifecycle, a
 * call still running when it is destroyed is disposed, so nothing is delivered after that.
 */
public class FitThreadAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    private final Lifecycle lifecycle;

    public FitThreadAdapterFactory(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The delegate returns null for return types it cannot adapt, so Retrofit goes on to the
        // next factory.
        final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
        if (adapter == null || getRawType(returnType) != Observable.class) {
            return adapter;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Observable<?> observable = ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                if (lifecycle == null) {
                    return observable;
                }
                // defer gives each subscriber its own observer slot, so subscribing the same
                // Observable twice never shares or overwrites another subscription's observer.
                return Observable.defer(() -> {
                    final LifecycleEventObserver[] observer = new LifecycleEventObserver[1];
                    return observable.doOnSubscribe(disposable -> {
                        observer[0] = (source, event) -> {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                disposable.dispose();
                            }
                        };
                        // Observers are added and removed on the main thread, as Lifecycle
                        // requires.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            // An observer added to a lifecycle that is already destroyed gets no
                            // ON_DESTROY, so in that case the subscription is disposed here
                            // instead.
                            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                                disposable.dispose();
                            } else if (!disposable.isDisposed()) {
                                lifecycle.addObserver(observer[0]);
                            }
                        });
                    }).doFinally(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        // The slot is still null if the stream ended before its subscribe callback
                        // filled it. Both the add and the remove are posted to the main thread,
                        // with the add posted first, so the add runs before the remove.
                        if (observer[0] != null) {
                            lifecycle.removeObserver(observer[0]);
                        }
                    }));
                });
            }
        };
    }
}
