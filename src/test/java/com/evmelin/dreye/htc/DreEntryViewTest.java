package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DreEntryViewTest {

	@Test
	public void launchOnRefusedDeviceToastsAndFinishes() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		DreEntryView view = Robolectric.buildActivity(DreEntryView.class, intent).setup().get();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.DeviceNotMatchText),
				ShadowToast.getTextOfLatestToast());
		assertTrue(view.isFinishing());
	}
}
