package com.brareto.network.template.result;

/**
 * The result of the SecondTemplate API; code 200 is success.
 */
public class SecondResult<T> {
    public int code;
    public String msg;
    public T data;
}
