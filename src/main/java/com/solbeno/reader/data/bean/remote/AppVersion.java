/*
 * Version-check response that wraps the Version payload along with the common status head.
 */
package com.solbeno.reader.data.bean.remote;

public class AppVersion extends BaseBean {
    private Version version;

    public Version getVersion() {
        return version;
    }
}
