package com.solbeno.reader.data.bean;

/**
 * Reader gender: the code is sent as igenDer and matches LocalUserInfo's gender.
 */
public enum Gender {
    men(0, "男生"), women(1, "女生");

    private final int code;
    private final String name;

    Gender(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
