/*
 * Shared network settings as public static fields. The network-state constants run from -1 for
 * idle up to 4. The current state, timeouts and buffer size are writable, so any caller can change
 * them at runtime.
 */
package com.bralerix.plugin.kika.http;

public class GlobalConfig {

    public static final int NETWORK_STATE_IDLE = -1;
    public static final int NETWORK_STATE_WIFI = 1;
    public static final int NETWORK_STATE_CMNET = 2;
    public static final int NETWORK_STATE_CMWAP = 3;
    public static final int NETWORK_STATE_CTWAP = 4;

    public static int CURRENT_NETWORK_STATE_TYPE = NETWORK_STATE_IDLE;

    public static int HTTP_CONNECTION_TIMEOUT = 50000;
    public static int HTTP_SO_TIMEOUT = 40000;
    /**
     * 8 * 1024 is 8192.
     */
    public static int HTTP_SOCKET_BUFFER_SIZE = 8 * 1024;


}
