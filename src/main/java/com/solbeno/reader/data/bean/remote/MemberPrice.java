package com.solbeno.reader.data.bean.remote;

/**
 * A membership offer: number of months for money yuan.
 */
public class MemberPrice {
    private int number;
    private int money;

    public int getNumber() {
        return number;
    }

    public int getMoney() {
        return money;
    }
}
