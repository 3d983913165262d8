package com.orange.http;

/**
 * A server answer: code 200 is success, anything else carries the reason in message.
 */
public class BaseResBean {
    public int code;
    public String message;
}
