/*
 * Immutable pairing of an integer code with a payload of any type.
 */
package com.caltevia.im.bean;

public class EventBean<T> {
    private final int code;
    private final T data;
    public EventBean(int code, T data) { this.code = code; this.data = data; }
    public int getCode() { return code; }
    public T getData() { return data; }
}
