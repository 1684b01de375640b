/*
 * PLog as built logs only errors: debug and verbose calls leave nothing, an error appears once
 * under its fixed tag, and a caller-given tag receives nothing.
 */
package com.selnovia.flashlight;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PLogTest {

	@Test
	public void asShippedOnlyErrorsAreLogged() {
		PLog.d("debug");
		PLog.d("tag", "debug");
		PLog.v("verbose");
		PLog.e("error");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PLOG-FLASHLIGHT");
		assertEquals(1, logs.size());
		assertEquals("error", logs.get(0).msg);
		assertEquals(0, ShadowLog.getLogsForTag("tag").size());
	}
}
