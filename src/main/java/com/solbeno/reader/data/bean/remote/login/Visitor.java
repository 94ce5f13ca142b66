/*
 * Keeps a visitor account's id and password and persists them through PrefsUtils under the name
 * Visitor: putVisitor writes both keys and getVisitor reads them back.
 */
package com.solbeno.reader.data.bean.remote.login;

import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.utils.PrefsUtils;

public class Visitor extends BaseBean{
    public static final String NAME = "Visitor";

    private String Cid;
    private String password;

    public Visitor(String cid, String password) {
        Cid = cid;
        this.password = password;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static void putVisitor(Visitor visitor) {
        PrefsUtils.putString(NAME, "Cid", visitor.getCid());
        PrefsUtils.putString(NAME, "password", visitor.getPassword());
    }

    public static Visitor getVisitor() {
        // Passes null as each default, so before any putVisitor call this returns a Visitor whose
        // Cid and password are null, not a null Visitor.
        return new Visitor(PrefsUtils.getString(NAME, "Cid", null), PrefsUtils.getString(NAME, "password", null));
    }
}
