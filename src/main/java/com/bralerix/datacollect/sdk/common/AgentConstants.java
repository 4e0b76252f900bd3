package com.bralerix.datacollect.sdk.common;

/**
 * Holds the flag that Agent.setDebug sets.
 */
public class AgentConstants {
    /**
     * In debug mode every event type may be posted and the collector logs what it does.
     */
    public static boolean debugMode = false;
}
