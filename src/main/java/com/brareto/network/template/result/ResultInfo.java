package com.brareto.network.template.result;

/**
 * A main-API result whose body is under "info".
 */
public class ResultInfo<T> extends MainBaseResult {
    public T info;
}
