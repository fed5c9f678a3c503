package com.brareto.network.template.result;

/**
 * A main-API result whose body is under "data".
 */
public class MainResult<T> extends MainBaseResult {
    public T data;
}
