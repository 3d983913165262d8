/*
 * Login answer: the base code and message plus the uid and sign passed to the game.
 */
package com.orange.task.login.bean;

import com.orange.http.BaseResBean;

public class LoginResBean extends BaseResBean {
    public String uid;
    public String sign;
}
