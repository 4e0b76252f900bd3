/*
 * IOException that carries a status code. BAD_JSON gives 599 as a fixed code value, and a cause
 * can be attached.
 */
package com.bralerix.plugin.kika.http;

import java.io.IOException;

public class BadHttpStatusException extends IOException {
    public static final int BAD_JSON = 599;
    public final int code;

    public BadHttpStatusException(int c) {
        code = c;
    }

    public BadHttpStatusException(int c, Exception e) {
        super(e);
        code = c;
    }
}
