/*
 * Holds regular expressions for form input checks and the action name used for push-message
 * broadcasts.
 */
package com.belviren.academy;

public class Constants {

    public static final String PATTERN_NOT_NULL = "^.+$";
    /**
     * Eleven digits starting with 1, for example 13912345678.
     */
    public static final String PATTERN_MOBILE = "^1[0-9]{10}$";
    /**
     * Six to eighteen ASCII letters or digits, with no symbols.
     */
    public static final String PATTERN_PASSWORD = "^[0-9a-zA-Z]{6,18}$";
    public static final String PATTERN_VERIFY_CODE = "^[0-9]{6}";
    public static final String PATTERN_NAME = "^.{2,20}$";

    public static final String BROADCAST_PUSH_MESSAGE = "BROADCAST_PUSH_MESSAGE";

}
