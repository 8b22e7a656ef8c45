/*
 * Pairs each directory copy flag with its string, "None" or "CopyIntoExisting", and converts in
 * both directions.
 */
package com.zenmelix.vbox.api.jaxb;

/**
 * Directory copy flags.
 *
 */
public enum DirectoryCopyFlag {


    /**
     * No flags set.
     * 
     */
    NONE("None"),

    /**
     * Copy into an existing destination directory.
     * 
     */
    COPY_INTO_EXISTING("CopyIntoExisting");
    private final String value;

    DirectoryCopyFlag(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and compares exactly, so "CopyIntoExisting" returns COPY_INTO_EXISTING,
     * but "copyintoexisting" or null throws IllegalArgumentException.
     */
    public static DirectoryCopyFlag fromValue(String v) {
        for (DirectoryCopyFlag c: DirectoryCopyFlag.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
