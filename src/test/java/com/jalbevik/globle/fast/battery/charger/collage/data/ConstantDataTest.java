/*
 * Checks that humanReadableByteCount scales by 1000 when the flag is true and by 1024 when it is
 * false, printing one decimal place above plain bytes.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConstantDataTest {

	@Test
	public void byteCountsReadInBinaryOrDecimalUnits() {
		assertEquals("999 B", ConstantData.humanReadableByteCount(999, true));
		assertEquals("1.5 kB", ConstantData.humanReadableByteCount(1500, true));
		assertEquals("1.5 KiB", ConstantData.humanReadableByteCount(1536, false));
		assertEquals("2.0 MiB", ConstantData.humanReadableByteCount(2 * 1024 * 1024, false));
		// 1023 is just under 1024, so binary units leave it in bytes.
		assertEquals("1023 B", ConstantData.humanReadableByteCount(1023, false));
	}
}
