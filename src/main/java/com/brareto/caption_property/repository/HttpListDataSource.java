/*
 * Serves network pages whose raw items already have the displayed type, returning each fetched
 * list unchanged.
 */
package com.brareto.caption_property.repository;

import java.util.List;

public abstract class HttpListDataSource<Value> extends HttpPageDataSource<Value,Value> {

    @Override
    protected List<Value> convertList(List<Value> list){
        return list;
    }

}
