/*
 * IOException that carries an error code and message in public final fields instead of the
 * exception message.
 */
package com.bralerix.plugin.kika.http;

import java.io.IOException;

public class BadRestStatusException extends IOException {

    public final int err_code;
    public final String err_msg;

    public BadRestStatusException(int code, String msg) {
        err_code = code;
        err_msg = msg;
    }
}
