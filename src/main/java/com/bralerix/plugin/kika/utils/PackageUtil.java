package com.bralerix.plugin.kika.utils;

/**
 * Reads false, Java's default for boolean, until App sets it.
 */
public class PackageUtil {
    /**
     * Set by App at start from the package manager.
     */
    public static boolean isFbInstalled;
}
