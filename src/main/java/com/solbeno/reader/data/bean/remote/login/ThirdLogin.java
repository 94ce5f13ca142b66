package com.solbeno.reader.data.bean.remote.login;

/**
 * Login plus the password the server issues for a third-party account.
 */
public class ThirdLogin extends Login {
    private String password;

    public String getPassword() {
        return password;
    }
}
