/*
 * Holds the single guest file opening flag NONE, with its string "None", and converts between the
 * two.
 */
package com.zenmelix.vbox.api.jaxb;

/**
 * Guest file opening flags.
 *
 */
public enum FileOpenExFlag {


    /**
     * No flags set.
     * 
     */
    NONE("None");
    private final String value;

    FileOpenExFlag(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the exact string "None" succeeds; any other input, null included, throws
     * IllegalArgumentException.
     */
    public static FileOpenExFlag fromValue(String v) {
        for (FileOpenExFlag c: FileOpenExFlag.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
