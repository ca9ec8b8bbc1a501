/*
 * Checked exception with an optional detail message and no fields of its own.
 */
package com.melraria.exception;

public class LuaException extends Exception {
    public LuaException() {
    }

    public LuaException(String detailMessage) {
        super(detailMessage);
    }
}
