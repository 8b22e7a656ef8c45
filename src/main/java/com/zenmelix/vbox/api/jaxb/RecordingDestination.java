/*
 * Links the recording destinations NONE and FILE to the strings "None" and "File", for conversion
 * in both directions.
 */
package com.zenmelix.vbox.api.jaxb;

/**
 * Various media recording destinations.
 *
 */
public enum RecordingDestination {


    /**
     * Nowhere.
     * 
     */
    NONE("None"),

    /**
     * Output recording data to files
     * 
     */
    FILE("File");
    private final String value;

    RecordingDestination(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup: "File" gives FILE, and anything else, null included, throws
     * IllegalArgumentException.
     */
    public static RecordingDestination fromValue(String v) {
        for (RecordingDestination c: RecordingDestination.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
