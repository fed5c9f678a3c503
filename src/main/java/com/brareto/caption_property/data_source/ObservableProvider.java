/*
 * Supplies one page of type-T results as an observable for a page number and size, and maps a
 * loaded list of T to the type-V items that are shown.
 */
package com.brareto.caption_property.data_source;

import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

/**
 *     desc   : {@link io.reactivex.Observable} 提供者
 */
public interface ObservableProvider<T, V> {

    Observable<ResultList<T>> getObservable(int page, int pageSize);

    List<V> convert(List<T> list);

}
