/*
 * Pairs a book id with a type string, storing "0" whenever the given type is null or empty.
 */
package com.solbeno.reader.data.bean;

import android.text.TextUtils;

public class BookIdType {
    private Long id;
    private String type;

    public BookIdType(Long id, String type) {
        this.id = id;
        if (!TextUtils.isEmpty(type))
            this.type = type;
        else
            this.type = "0";
    }
}
