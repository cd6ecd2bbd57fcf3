/*
 * Checked exception carrying an optional message and no cause.
 */
package com.melrolia.common.error;

public class RestoreException extends Exception {

    public RestoreException() {
        super();
    }

    public RestoreException(String message) {
        super(message);
    }
}
