/*
 * Lists four text encodings, each holding the charset name that getCharset returns.
 */
package com.solbeno.reader.widget.read.util;

/**
 * 文本文件的编码.
 */
public enum CharsetInfo {
    UTF8("UTF-8"), UTF16LE("UTF-16LE"), UTF16BE("UTF-16BE"), GBK("GBK");

    private final String charset;

    CharsetInfo(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }
}
