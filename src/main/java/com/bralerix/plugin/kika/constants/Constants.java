/*
 * Shared keyboard constants: negative key codes for function keys, character-valued codes for
 * printable keys, coordinate sentinels, option strings for the input method and subtype extras,
 * and small helpers that turn codes into readable text or emoji resource names. The helpers keep
 * no state and depend on AppConstant only through its default emoji style string.
 */
package com.bralerix.plugin.kika.constants;

//公用的常量
public final class Constants {
    public static final class Color {
        /**
         * Maximum value of an 8-bit alpha channel, 255, meaning fully opaque.
         */
        public static final int ALPHA_OPAQUE = 0xFF;
    }

    /**
     * Key code constants
     */
    // Custom code that shows the input method picker.
    public static final int CUSTOM_CODE_SHOW_INPUT_METHOD_PICKER = 1;

    // Custom code that triggers repeat deletion.
    public static final int CUSTOM_CODE_REPEAT_DELETE = 2;

    /**
     * Function keys use negative codes so they stay below CODE_SPACE, which makes isLetterCode
     * false for each of them and sends them to the control-character branch of printableCode when
     * no named case matches.
     */
    public static final int CODE_SHIFT = -1;
    public static final int CODE_CAPSLOCK = -2;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -3;
    public static final int CODE_OUTPUT_TEXT = -4;
    public static final int CODE_DELETE = -5;

    public static final int CODE_SETTINGS = -6;
    public static final int CODE_SHORTCUT = -7;

    public static final int CODE_ACTION_NEXT = -8;
    public static final int CODE_ACTION_PREVIOUS = -9;

    public static final int CODE_LANGUAGE_SWITCH = -10;

    public static final int CODE_EMOJI = -11;
    public static final int CODE_SHIFT_ENTER = -12;
    public static final int CODE_UNSPECIFIED = -13;
    public static final int CODE_EMOTICON = -14;
    public static final int CODE_EMOT_ART = -15;

    public static final int CODE_EMOJI_GIF = -17;
    public static final int CODE_EMOJI_STICKER = -20;
    public static final int CODE_EMOJI_GIF_SEARCH = -20;

    /**
     * Key codes for switching the language to the left and to the right.
     */
    public static final int CODE_LANGUAGE_SWITCH_LEFT = -18;
    public static final int CODE_LANGUAGE_SWITCH_RIGHT = -19;

    /**
     * Printable keys use their character value as the code, for example '\t' is 9 and ' ' is 32.
     */
    public static final int CODE_TAB = '\t';
    public static final int CODE_ENTER = '\n';
    public static final int CODE_SPACE = ' ';
    public static final int CODE_PERIOD = '.';
    public static final int CODE_SLASH = '/';
    public static final int CODE_DASH = '-';
    public static final int CODE_COMMERCIAL_AT = '@';
    public static final int CODE_SINGLE_QUOTE = '\'';
    public static final int CODE_DOUBLE_QUOTE = '"';
    public static final int CODE_ARMENIAN_PERIOD = 0x0589;

    public static final int CODE_PLUS = '+';
    public static final int CODE_CLOSING_SQUARE_BRACKET = ']';

    public static final int CODE_QUESTION_MARK = '?';
    public static final int CODE_EXCLAMATION_MARK = '!';
    public static final int CODE_CLOSING_ANGLE_BRACKET = '>';
    public static final int CODE_CLOSING_CURLY_BRACKET = '}';
    public static final int CODE_CLOSING_PARENTHESIS = ')';

    public static final int DICTIONARY_MAX_WORD_LENGTH = 48;

    /**
     * Special keys related constants
     */
    // NOT_A_CODE include the intentional case of "do nothing" and the unexpected case of an error
    // during the key preview computation.
    public static final int NOT_A_CODE = -1;

    /**
     * Action string for a local broadcast; sender and receivers must use this exact text, spelling
     * included.
     */
    public static final String LocalBroadcast_HIDE_KEYBAORD = "LocalBroadcast_HIDE_KEYBAORD";

    /**
     * Coordinate sentinels are all negative so a single sign test separates them from real
     * positions.
     */
    public static final int NOT_A_COORDINATE = -1;
    public static final int SUGGESTION_STRIP_COORDINATE = -2;
    public static final int SPELL_CHECKER_COORDINATE = -3;
    public static final int EXTERNAL_KEYBOARD_COORDINATE = -4;

    /**
     * Any value of 0 or more passes, so every sentinel from -1 to -4, including the external
     * keyboard one, is rejected, while 0 counts as a valid coordinate.
     */
    public static boolean isValidCoordinate(final int coordinate) {
        // Detect {@link NOT_A_COORDINATE}, {@link SUGGESTION_STRIP_COORDINATE},
        // and {@link SPELL_CHECKER_COORDINATE}.
        return coordinate >= 0;
    }

    public static final int MAX_INT_BIT_COUNT = 32;

    public static final int EDITOR_CONTENTS_CACHE_SIZE = 1024;

    /**
     * Treats every code from 32 up as a letter; negative function codes and tab or enter, 9 and
     * 10, return false.
     */
    public static boolean isLetterCode(final int code) {
        return code >= CODE_SPACE;
    }

    /**
     * Named function keys plus tab and enter map to fixed words; every other code falls to the
     * default branch, which picks a hex or literal form by range.
     */
    public static String printableCode(final int code) {
        switch (code) {
            case CODE_SHIFT:
                return "shift";
            case CODE_CAPSLOCK:
                return "capslock";
            case CODE_SWITCH_ALPHA_SYMBOL:
                return "symbol";
            case CODE_SHIFT_ENTER:
                return "shiftEnter";
            case CODE_OUTPUT_TEXT:
                return "text";
            case CODE_DELETE:
                return "delete";
            case CODE_SETTINGS:
                return "settings";
            case CODE_SHORTCUT:
                return "shortcut";
            case CODE_ACTION_NEXT:
                return "actionNext";
            case CODE_ACTION_PREVIOUS:
                return "actionPrevious";
            case CODE_LANGUAGE_SWITCH:
                return "languageSwitch";
            case CODE_EMOJI:
                return "emoji";
            case CODE_TAB:
                return "tab";
            case CODE_ENTER:
                return "enter";
            case CODE_UNSPECIFIED:
                return "unspec";
            default:
                return code < CODE_SPACE ? String.format("'\\u%02x'", code)
                        : code < 256 ? String.format("'%c'", code)
                        : String.format("'\\u%04x'", code);
        }
    }

    /**
     * Builds an emoji resource name from a code point; emojistyle must be non-null because equals
     * is called on it.
     */
    public static String printableEmojiCode(final int code, String emojistyle) {

        String resBase = "emoji_";

        // Only the default style, "0" in AppConstant, adds the letter u after the prefix.
        if (emojistyle.equals(AppConstant.DEFAULT_EMOJI_STYLE)) {
            resBase = resBase + "u";
        }

        // Three ranges: below 0x20 two hex digits, below 0xA0 the character itself, otherwise at
        // least four hex digits; %04x only pads, so 0x1F600 with the default style gives
        // emoji_u1f600 and 0x41 gives emoji_uA.
        if (code < 0x20) {
            return resBase + String.format("%02x", code);
        } else if (code < 0xA0) {
            return resBase + String.format("%c", code);
        } else {
            return resBase + String.format("%04x", code);
        }
    }

    /**
     * Same prefix rule as printableEmojiCode, but the caller supplies the suffix ready-made.
     */
    public static String printableEmojiResString(final String code, String emojistyle) {

        String resBase = "emoji_";

        if (emojistyle.equals(AppConstant.DEFAULT_EMOJI_STYLE)) {
            resBase = resBase + "u";
        }

        return resBase + code;
    }

    /**
     * Joins a comma-separated sequence with underscores, so "1f468,200d" with the default style
     * gives emoji_u1f468_200d; a null code is concatenated as the text null.
     */
    public static String printableEmojiLongUnicodeResString(final String code, String emojistyle) {

        String res = null;
        if (code != null) {
            res = code.replace(",", "_");
        }

        String resBase = "emoji_";

        if (emojistyle.equals(AppConstant.DEFAULT_EMOJI_STYLE)) {
            resBase = resBase + "u";
        }

        return resBase + res;
    }

    /**
     * The private constructor means the class holds only static members and is never instantiated
     * outside itself.
     */
    private Constants() {
// Intentional empty constructor for utility class.
    }

    /**
     * IME text constants
     */
    public static final class ImeOption {
        public static final String FORCE_ASCII = "forceAscii";
        public static final String NO_MICROPHONE = "noMicrophoneKey";
        public static final String NO_MICROPHONE_COMPAT = "nm";
        public static final String NO_SETTINGS_KEY = "noSettingsKey";

        private ImeOption() {
// Intentional empty constructor for utility class.
        }
    }

    public static final class TextUtils {
        public static final int CAP_MODE_OFF = 0;

        private TextUtils() {
// This utility class is not publicly instantiable.
        }
    }

    public static final class Subtype {
        public static final String KEYBOARD_MODE = "keyboard";

        public static final class ExtraValue {
            public static final String KEYBOARD_LAYOUT_SET = "KeyboardLayoutSet";
            public static final String ASCII_CAPABLE = "AsciiCapable";
            public static final String EMOJI_CAPABLE = "EmojiCapable";
            public static final String UNTRANSLATABLE_STRING_IN_SUBTYPE_NAME
                    = "UntranslatableReplacementStringInSubtypeName";
            public static final String REQ_NETWORK_CONNECTIVITY =
                    "requireNetworkConnectivity";
            public static final String IS_ADDITIONAL_SUBTYPE = "isAdditionalSubtype";

            private ExtraValue() {
// This utility class is not publicly instantiable.
            }
        }

        private Subtype() {
// This utility class is not publicly instantiable.
        }
    }
}
