/*
 * Generic response envelope that pairs an error code and message with a payload of any type T.
 */
package com.bralerix.plugin.kika.model.app;

public class ResultData<T> {

    public int errorCode;
    public String errorMsg;
    public T data;

    @Override
    public String toString() {
        return "ResultData{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
