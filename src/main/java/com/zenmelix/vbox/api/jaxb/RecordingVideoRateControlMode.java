package com.zenmelix.vbox.api.jaxb;

/**
 * Enumerates the video rate control modes.
 *
 */
public enum RecordingVideoRateControlMode {

    CBR,
    VBR;

    public String value() {
        return name();
    }

    /**
     * The wire value is the constant name. Unknown names throw IllegalArgumentException and null
     * throws NullPointerException.
     */
    public static RecordingVideoRateControlMode fromValue(String v) {
        return valueOf(v);
    }

}
