/*
 * Checks the generated enums' fromValue. It accepts only the exact wire spelling, not the constant
 * name or another letter case, and rejects unknown text. A null gives IllegalArgumentException for
 * one enum but NullPointerException for another.
 */
package com.zenmelix.vbox.api.jaxb;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnumTest {
  @Test
  public void wireValuesMapBothWaysAndOthersThrow() {
    assertEquals(FsObjRenameFlag.NO_REPLACE, FsObjRenameFlag.fromValue("NoReplace"));
    assertEquals("GPT", PartitionTableType.fromValue("GPT").value());
    assertThrows(IllegalArgumentException.class, () -> DhcpOptEncoding.fromValue("HEX"));
    assertThrows(IllegalArgumentException.class, () -> FsObjRenameFlag.fromValue("NO_REPLACE"));
    assertThrows(IllegalArgumentException.class, () -> RecordingDestination.fromValue(null));
    assertThrows(IllegalArgumentException.class, () -> PartitionTableType.fromValue("gpt"));
    assertThrows(NullPointerException.class, () -> RecordingVideoRateControlMode.fromValue(null));
  }
}
