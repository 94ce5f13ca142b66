/*
 * Adds a nickid string to what BaseBean provides, with plain accessors.
 */
package com.solbeno.reader.data.bean.remote.login;

import com.solbeno.reader.data.bean.remote.BaseBean;

public class Login extends BaseBean{

    private String nickid;

    public String getNickid() {
        return nickid;
    }

    public void setNickid(String nickid) {
        this.nickid = nickid;
    }
}
