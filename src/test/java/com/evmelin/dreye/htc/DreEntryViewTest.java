/*
 * Checks the entry screen from launch through install. On Robolectric's default device the
 * launcher intent should bring a toast and then finish. The install should copy the dictionary and
 * speech data, set owner-only file modes, draw its progress and open the main screen. A speech
 * file that cannot be written should make prepareData return false. Messages sent directly to
 * EntryHandler, and the cancel and back paths of the install dialog, should close the screen, and
 * cancelling should also remove the installed data.
 */
package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

@RunWith(RobolectricTestRunner.class)
public class DreEntryViewTest {

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void launchOnRefusedDeviceToastsAndFinishes() {
		DreyeHelper.toastReady = true; // as in a new process
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		DreEntryView view = Robolectric.buildActivity(DreEntryView.class, intent).setup().get();
		assertEquals(string(R.string.DeviceNotMatchText), ShadowToast.getTextOfLatestToast());
		assertTrue(view.isFinishing());
	}

	@Test
	public void installCopiesTheDataDrawsProgressAndOpensTheMainScreen() throws Exception {
		// No intent is passed here, so the launch check in the first test is not what this test
		// exercises.
		DreEntryView entry = Robolectric.buildActivity(DreEntryView.class).setup().get();
		entry.startInstall();
		Intent next = null;
		// Polls for up to 250 × 20 ms, about 5 s. Between polls the main looper is idled so that
		// the install thread's progress and done messages get handled.
		for (int i = 0; i < 250 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(entry).getNextStartedActivity();
		}
		assertEquals(DreMainView.class.getName(), next.getComponent().getClassName());
		String data = DreyeHelper.rootPath + "dreye/Database/4000/";
		assertTrue(new File(data + "01010103.dat").exists());
		assertFalse(new File(data + "01010103.mp3").exists());
		assertTrue(DreyeHelper.isDictionaryInstalled(16384, entry) && DreyeHelper.isTtsInstalled(entry));
		// A mode of rwx------ on the directory and rw------- on a file means only the owner has
		// access.
		assertEquals("rwx------", awaitMode(data, "rwx------"));
		assertEquals("rw-------", awaitMode(DreyeHelper.ttsPath + "EN/NLZ_Rule.txt", "rw-------"));
		Bitmap bitmap = Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888);
		entry.drawSelfView.draw(new Canvas(bitmap));
		// The pixel at (86, 66) of a 480×120 drawing is expected to have the progress colour once
		// the install is complete.
		assertEquals(0xff1565c0, bitmap.getPixel(86, 66));
	}

	/** chmod runs as its own process: waits a little for the mode to settle. */
	private static String awaitMode(String path, String expected) throws Exception {
		// Tries up to 50 times, 20 ms apart, about 1 s. It returns the last mode read, so a
		// failing assertEquals shows the actual mode rather than null.
		String mode = null;
		for (int i = 0; i < 50 && !expected.equals(mode); i++) {
			Thread.sleep(20);
			mode = PosixFilePermissions.toString(Files.getPosixFilePermissions(Paths.get(path)));
		}
		return mode;
	}

	@Test
	public void installFailsWhenASpeechFileCannotBeWritten() throws Exception {
		DreEntryView entry = Robolectric.buildActivity(DreEntryView.class).setup().get();
		File cht = new File(DreyeHelper.ttsPath + "CHT/");
		cht.mkdirs();
		// The link points into a directory that does not exist, so opening it for writing fails.
		Files.createSymbolicLink(new File(cht, "NLZ_Rule.txt").toPath(),
				Paths.get(DreyeHelper.rootPath, "missing", "NLZ_Rule.txt"));
		assertFalse(entry.prepareData());
	}

	/** The entry screen as the dialog and the handler find it behind the check: not finished. */
	private static DreEntryView openEntry() {
		DreEntryView entry = Robolectric.buildActivity(DreEntryView.class).get();
		assertFalse(entry.isFinishing());
		return entry;
	}

	@Test
	public void handlerClosesOnLowSpaceAndClearsTheDataWhenCancelled() {
		InstalledApp.install();
		// Registers 100 blocks with 10 free and 10 available under /data/, so the space check sees
		// little room.
		ShadowStatFs.registerStats("/data/", 100, 10, 10);
		DreEntryView entry = openEntry();
		// The test expects message 2 to toast copyError and finish while the installed data stays
		// in place.
		new EntryHandler(entry, Looper.getMainLooper()).handleMessage(Message.obtain(null, 2));
		assertEquals(string(R.string.copyError), ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertTrue(new File(DreyeHelper.rootPath + "dreye/Database/4000/01010103.dat").exists());

		entry = openEntry();
		// The test expects message 3 to delete the installed dictionary file so the dictionary no
		// longer counts as installed.
		new EntryHandler(entry, Looper.getMainLooper()).handleMessage(Message.obtain(null, 3));
		assertFalse(new File(DreyeHelper.rootPath + "dreye/Database/4000/01010103.dat").exists());
		assertFalse(DreyeHelper.isDictionaryInstalled(16384, entry));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void installDialogCancelAndBackClose() {
		DreEntryView entry = openEntry();
		// The dialog argument is null, so the cancel listener must not rely on it.
		new EntryCancelListener(entry).onClick(null, 0);
		assertTrue(entry.isFinishing());
		entry = openEntry();
		entry.keyListener.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		// Back on the install dialog is expected both to mark the screen cancelled and to finish
		// it.
		assertTrue(entry.cancelled && entry.isFinishing());
	}
}
