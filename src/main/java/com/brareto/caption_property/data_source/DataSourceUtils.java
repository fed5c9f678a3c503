/*
 * Builds paged data from an ObservableProvider. The provider is wrapped in a DataSource.Factory
 * whose sources are HttpPageDataSource instances. The factory goes to LivePagedListBuilder with a
 * page size of 20, and the resulting LiveData is observed by the caller's observer for the given
 * lifecycle.
 */
package com.brareto.caption_property.data_source;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.brareto.caption_property.repository.HttpPageDataSource;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

public class DataSourceUtils {

    private DataSourceUtils() {}

    public static <T, V> DataSource.Factory<Integer, V> createDataSourceFactory(ObservableProvider<T, V> provider) {
        return new DataSource.Factory<Integer, V>() {
            @NonNull
            @Override
            public DataSource<Integer, V> create() {
                // Each create call returns a fresh source, because a Paging data source cannot be
                // reused after invalidation. Page loading and list conversion are both forwarded
                // to the provider.
                return new HttpPageDataSource<T, V>() {
                    @Override
                    protected Observable<ResultList<T>> getObservable(int page, int pageSize) {
                        return provider.getObservable(page, pageSize);
                    }

                    @Override
                    protected List<V> convertList(List<T> list) {
                        return provider.convert(list);
                    }
                };
            }
        };
    }

    public static <T, V> void observePagedList(LifecycleOwner lifecycleOwner, Observer<PagedList<V>> observer, ObservableProvider<T, V> provider) {
        DataSource.Factory<Integer, V> factory = createDataSourceFactory(provider);
        // A page size of 20 is passed to the provider as pageSize on each load.
        LiveData<PagedList<V>> pagedList = new LivePagedListBuilder<>(factory, 20).build();
        // The observer receives each new PagedList only while the owner is at least started, and
        // it is removed when the owner is destroyed.
        pagedList.observe(lifecycleOwner, observer);
    }
}
