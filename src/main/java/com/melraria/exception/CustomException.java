/*
 * Checked exception with an optional detail message and no state beyond Exception.
 */
package com.melraria.exception;

public class CustomException extends Exception {
    public CustomException() {
    }

    public CustomException(String detailMessage) {
        super(detailMessage);
    }
}
