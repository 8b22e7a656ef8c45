package com.zenmelix.vbox.api.jaxb;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnumTest {
  @Test
  public void wireValuesMapBothWaysAndOthersThrow() {
    assertEquals(DhcpOptEncoding.HEX, DhcpOptEncoding.fromValue("Hex"));
    assertEquals(DirectoryCopyFlag.COPY_INTO_EXISTING, DirectoryCopyFlag.fromValue(DirectoryCopyFlag.COPY_INTO_EXISTING.value()));
    assertEquals(FileOpenExFlag.NONE, FileOpenExFlag.fromValue("None"));
    assertEquals(FsObjRenameFlag.NO_REPLACE, FsObjRenameFlag.fromValue("NoReplace"));
    assertEquals(RecordingDestination.FILE, RecordingDestination.fromValue("File"));
    assertEquals(PartitionTableType.GPT, PartitionTableType.fromValue("GPT"));
    assertEquals(RecordingVideoRateControlMode.VBR, RecordingVideoRateControlMode.fromValue(RecordingVideoRateControlMode.VBR.value()));
    assertThrows(IllegalArgumentException.class, () -> DhcpOptEncoding.fromValue("HEX"));
    assertThrows(IllegalArgumentException.class, () -> FsObjRenameFlag.fromValue("NO_REPLACE"));
    assertThrows(IllegalArgumentException.class, () -> RecordingDestination.fromValue(null));
    assertThrows(IllegalArgumentException.class, () -> PartitionTableType.fromValue("gpt"));
    assertThrows(NullPointerException.class, () -> RecordingVideoRateControlMode.fromValue(null));
  }
}
