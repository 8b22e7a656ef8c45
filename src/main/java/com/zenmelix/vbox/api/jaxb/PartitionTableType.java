/*
 * Uses each constant's own name as its string form, so "MBR" and "GPT" round-trip through value()
 * and fromValue().
 */
package com.zenmelix.vbox.api.jaxb;

/**
 * Type of a partition table.
 *
 */
public enum PartitionTableType {

    MBR,
    GPT;

    public String value() {
        return name();
    }

    public static PartitionTableType fromValue(String v) {
        return valueOf(v);
    }

}
