/*
 * Holds the response fields shared by the main API: paging values, a status, two message fields
 * and a string code.
 */
package com.brareto.network.template.result;

public class MainBaseResult {
    public int version;
    public int total_page;
    public int page_index;
    public int page_size;
    public String status;
    public String size;
    public String msg;
    public String message;
    public String code;

    /**
     * Renders every field in declaration order and wraps the string fields in single quotes, so a
     * null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "MainBaseResult{" +
                "version=" + version +
                ", total_page=" + total_page +
                ", page_index=" + page_index +
                ", page_size=" + page_size +
                ", status='" + status + '\'' +
                ", size='" + size + '\'' +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
