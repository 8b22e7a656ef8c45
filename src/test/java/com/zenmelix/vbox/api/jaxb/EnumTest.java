package com.zenmelix.vbox.api.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EnumTest {
  @Test
  public void wireValuesMapBothWaysAndUnknownOnesThrow() {
    assertEquals(DhcpOptEncoding.HEX, DhcpOptEncoding.fromValue("Hex"));
    assertEquals("CopyIntoExisting", DirectoryCopyFlag.COPY_INTO_EXISTING.value());
    assertEquals(DirectoryCopyFlag.COPY_INTO_EXISTING, DirectoryCopyFlag.fromValue("CopyIntoExisting"));
    assertEquals(FileOpenExFlag.NONE, FileOpenExFlag.fromValue("None"));
    assertEquals(FsObjRenameFlag.NO_REPLACE, FsObjRenameFlag.fromValue("NoReplace"));
    assertEquals(RecordingDestination.FILE, RecordingDestination.fromValue("File"));
    assertEquals(PartitionTableType.GPT, PartitionTableType.fromValue("GPT"));
    assertEquals("VBR", RecordingVideoRateControlMode.VBR.value());
    assertEquals(RecordingVideoRateControlMode.CBR, RecordingVideoRateControlMode.fromValue("CBR"));

    assertThrows(IllegalArgumentException.class, () -> DhcpOptEncoding.fromValue("HEX"));
    assertThrows(IllegalArgumentException.class, () -> FsObjRenameFlag.fromValue("NO_REPLACE"));
    assertThrows(IllegalArgumentException.class, () -> RecordingDestination.fromValue(null));
    assertThrows(IllegalArgumentException.class, () -> PartitionTableType.fromValue("gpt"));
    assertThrows(NullPointerException.class, () -> RecordingVideoRateControlMode.fromValue(null));
  }
}
