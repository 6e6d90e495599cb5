package com.evmelin.dreye.htc;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;

/**
 * Where the jobs' tests begin: behind the device check, with the data installed by the entry
 * screen's own install code (Robolectric's default device is refused, after onCreate has set the
 * root path).
 */
final class InstalledApp {

	static DreEntryView install() {
		DreEntryView entry = Robolectric.buildActivity(DreEntryView.class).setup().get();
		// prepareData returns once the data is copied, so no polling is needed as after
		// startInstall.
		assertTrue(entry.prepareData());
		// Re-armed so the first toast a test shows is not held back by an earlier one.
		DreyeHelper.toastReady = true;
		return entry;
	}

	static DreMainView openMain() {
		install();
		return Robolectric.buildActivity(DreMainView.class).setup().get();
	}
}
