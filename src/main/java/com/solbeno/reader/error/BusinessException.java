/*
 * Checked exception that adds nothing to Exception; only its implicit no-argument constructor
 * exists.
 */
package com.solbeno.reader.error;

public class BusinessException extends Exception {
    private static final long serialVersionUID = -7789866873874200672L;

}
