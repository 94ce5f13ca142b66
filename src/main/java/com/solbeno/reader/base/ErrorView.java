/*
 * Screen contract for showing a toast, a KnownException or a plain message.
 */
package com.solbeno.reader.base;

import com.solbeno.reader.error.KnownException;

public interface ErrorView {

    void showToast(String msg);

    void showError(KnownException e);

    void showMessage(String msg);

}
