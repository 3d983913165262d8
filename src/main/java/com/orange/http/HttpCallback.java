package com.orange.http;

/**
 * Receives a request's answer on the UI thread.
 */
public interface HttpCallback<T> {
    void requestResult(T result);
}
