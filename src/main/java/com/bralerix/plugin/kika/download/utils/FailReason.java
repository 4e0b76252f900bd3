/*
 * Numeric failure codes from 1 to 5 for downloads, with valueOf turning a code into readable text
 * for messages.
 */
package com.bralerix.plugin.kika.download.utils;

public class FailReason {
    public static final int CONNECT_OUT_TIME = 1;
    public static final int CONNECT_FAILED = 2;
    public static final int CANNOT_GET_FILE_LENGTH = 3;
    public static final int PROCESS_FAILED = 4;
    public static final int END_TASK_EXCEPTION = 5;

    public static String valueOf(int code) {
        // Any code outside 1 to 5, such as 0 or 6, falls through the switch and returns this
        // default.
        String ret = "Unknow";
        switch (code) {
        case CONNECT_OUT_TIME:
            ret = "connect out time";
            break;

        case CONNECT_FAILED:
            ret = "connect failed";
            break;

        case CANNOT_GET_FILE_LENGTH:
            ret = "cannot get file length";
            break;

        case PROCESS_FAILED:
            ret = "processing failed";
            break;

        case END_TASK_EXCEPTION:
            ret = "end task exception";
            break;
        }
        return ret;
    }

}
