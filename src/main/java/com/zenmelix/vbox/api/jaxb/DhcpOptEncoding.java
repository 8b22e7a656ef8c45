/*
 * Maps the DHCP option encodings to the exact strings "Legacy" and "Hex", in both directions.
 */
package com.zenmelix.vbox.api.jaxb;

/**
 * DHCP option encoding.
 *
 */
public enum DhcpOptEncoding {


    /**
     * Legacy encoding format.
     * 
     */
    LEGACY("Legacy"),

    /**
     * Hex encoding format.
     * 
     */
    HEX("Hex");
    private final String value;

    DhcpOptEncoding(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the stored strings exactly, case included: "Hex" gives HEX, while "hex" or null
     * matches nothing and throws IllegalArgumentException carrying the input.
     */
    public static DhcpOptEncoding fromValue(String v) {
        for (DhcpOptEncoding c: DhcpOptEncoding.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
