package com.orange.http;

import com.google.gson.Gson;

/**
 * A request body: its public fields are sent as JSON.
 */
public class BaseReqBean {
    public String toJson() {
        return new Gson().toJson(this);
    }
}
