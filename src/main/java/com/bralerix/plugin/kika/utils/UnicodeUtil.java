/*
 * Builds a string of one code point: a single char inside the BMP, otherwise a surrogate pair.
 */
package com.bralerix.plugin.kika.utils;

public class UnicodeUtil {

    public static String newSingleCodePointString(int codePoint) {

        if (Character.charCount(codePoint) == 1) {

            return String.valueOf((char) codePoint);

        } else {

            return new String(Character.toChars(codePoint));

        }

    }
}
