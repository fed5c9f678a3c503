/*
 * Adapts a backend with numbered pages to PageKeyedDataSource, using 1-based page numbers as keys.
 * loadInitial fetches page 1 and loadAfter fetches each later key, both through the subclass's
 * loadNext. The protected total, reset on each initial load, is the item count that loadAfter
 * stops at.
 */
package com.brareto.caption_property.repository;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;
import java.util.List;

public abstract class NumberPageDataSource<Value> extends PageKeyedDataSource<Integer,Value> {

    protected int total = Integer.MAX_VALUE;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, Value> callback) {
        total = Integer.MAX_VALUE;
        loadNext(1, getPageSize(), new NextPageCallback<Value>() {
            @Override
            public void onResult(List<Value> list) {
                // Previous key 0 and next key 2, so the first loadAfter asks for page 2;
                // loadBefore ignores every request, so the list only grows forward.
                callback.onResult(list,0,2);
            }
        });
    }

    public int getPageSize(){
        return 10;
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Value> callback) {}

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Value> callback) {
        // pages are 1-based; once all items up to total are loaded, deliver an empty page
        if ((params.key-1)*getPageSize() >= total){
            callback.onResult(new ArrayList<>(),params.key+1);
            return;
        }
        loadNext(params.key, getPageSize(), new NextPageCallback<Value>() {
            @Override
            public void onResult(List<Value> list) {
                callback.onResult(list,params.key+1);
            }
        });
    }

    protected abstract void loadNext(int page, int pageSize, NextPageCallback<Value> callback);

    public interface NextPageCallback<Value> {
       void onResult(List<Value> list);
    }

}
