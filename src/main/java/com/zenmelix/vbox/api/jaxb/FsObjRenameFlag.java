package com.zenmelix.vbox.api.jaxb;

/**
 * Guest file and directory rename flags.
 *
 */
public enum FsObjRenameFlag {


    /**
     * Do not replace anything at the destination.
     * 
     */
    NO_REPLACE("NoReplace"),

    /**
     * It is acceptable to replace objects at destination.
     * 
     */
    REPLACE("Replace");
    private final String value;

    FsObjRenameFlag(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps wire strings such as "NoReplace" to constants. A constant name like "NO_REPLACE" does
     * not match and throws.
     */
    public static FsObjRenameFlag fromValue(String v) {
        for (FsObjRenameFlag c: FsObjRenameFlag.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
