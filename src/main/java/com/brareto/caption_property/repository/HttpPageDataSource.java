/*
 * Loads one numbered page over the network for the paging base class. getObservable supplies the
 * request for a page number and size, MainListSubscriber unwraps the ResultList, and convertList
 * turns the raw items of type T into the Value items handed to the paging callback.
 */
package com.brareto.caption_property.repository;

import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class HttpPageDataSource<T,Value> extends NumberPageDataSource<Value>{

    @Override
    protected void loadNext(int page, int pageSize, final NextPageCallback<Value> callback) {
        // A failed request is still handled by MainListSubscriber, and answers paging with an
        // empty page, as the end of the list does.
        getObservable(page,pageSize).subscribe(new MainListSubscriber<T>() {

            @Override
            protected void onResult(List<T> list) {
                callback.onResult(convertList(list));
            }

            @Override
            public boolean handleException(NetworkException exception) {
                // The callback gets the empty page before super's handling runs, and the method
                // returns whatever super decides.
                callback.onResult(new ArrayList<>());
                return super.handleException(exception);
            }
        });
    }

    protected abstract Observable<ResultList<T>> getObservable(int page, int pageSize);

    protected abstract List<Value> convertList(List<T> list);
}
