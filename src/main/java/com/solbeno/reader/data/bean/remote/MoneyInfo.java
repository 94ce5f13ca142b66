/*
 * Response that carries only the common status and message fields.
 */
package com.solbeno.reader.data.bean.remote;

public class MoneyInfo extends BaseBean {
}
