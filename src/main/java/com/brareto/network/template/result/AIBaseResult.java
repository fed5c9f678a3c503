/*
 * Generic response envelope: status code, message, timestamp, request id and a typed payload.
 */
package com.brareto.network.template.result;

/**
 * 基础的返回包装
 */

public class AIBaseResult<T> {
    public int code;
    public String msg;
    public long timestamp;
    public String requestId;
    public T data;

}
