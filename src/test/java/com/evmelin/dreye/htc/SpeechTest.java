/*
 * Checks speech output by recording every byte written to any AudioTrack through a
 * ShadowAudioTrack listener. The tests compare the recorded size with the text length times
 * BYTES_PER_CHAR. They cover the speak button and dragging along a definition line, which also
 * highlights that line. They also cover long text without punctuation, which is expected to play
 * on two tracks, and a speak button that is disabled once the speech data is deleted.
 */
package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	/** The speech stand-in makes 1600 samples of 16 bits for each character. */
	private static final int BYTES_PER_CHAR = 3200;

	/**
	 * Bytes from every track go into one buffer, so its size is the total heard.
	 */
	private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener =
			(track, data, format) -> heard.write(data, 0, data.length);

	/**
	 * ShadowAudioTrack listeners are static, so one left registered would keep recording in later
	 * tests.
	 */
	@After
	public void removeListener() {
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	/**
	 * Waits up to 500 × 20 ms, about 10 s, for the bytes, idling the main looper so that posted
	 * work runs. It then idles for another 25 rounds.
	 */
	private void awaitBytes(int size) throws InterruptedException {
		for (int i = 0; i < 500 && heard.size() < size; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// let the end of the play reach the controller, which frees it
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void touch(EditText line, int action) {
		long now = SystemClock.uptimeMillis();
		// Touches at (5, 5) with no modifier keys.
		line.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void speakButtonAndDraggingAlongALinePlayItsText() throws InterruptedException {
		DreDefineView define = DefinitionTest.open(InstalledApp.openMain(), "apple");
		ShadowAudioTrack.addAudioDataListener(listener);
		assertTrue(DreDefineView.speakButton.isEnabled());
		DreDefineView.speakButton.performClick();
		// apple has 5 characters, so 5 × 3200 = 16000 bytes are expected.
		awaitBytes("apple".length() * BYTES_PER_CHAR);
		assertEquals("apple".length() * BYTES_PER_CHAR, heard.size());

		// The id base plus 4 picks the definition line that holds the example sentence.
		EditText sentence = define.findViewById(DreyeHelper.getIdBase() + 4);
		String text = sentence.getText().toString();
		assertTrue(text.startsWith("An apple a day"));
		heard.reset();
		touch(sentence, MotionEvent.ACTION_DOWN);
		// The first touch marks the line as highlighted and gives it the highlight colour before
		// any speech starts.
		assertEquals(sentence.getId(), DreyeHelper.highlightId);
		assertEquals(0xfff66808, ((ColorDrawable) sentence.getBackground()).getColor());
		for (int i = 0; i < 6; i++)
			touch(sentence, MotionEvent.ACTION_MOVE);
		awaitBytes(text.length() * BYTES_PER_CHAR);
		assertEquals(text.length() * BYTES_PER_CHAR, heard.size());
	}

	@Test
	public void longTextWithoutPunctuationIsCutAtTheLastSpace() throws InterruptedException {
		DreMainView main = InstalledApp.openMain();
		Set<Object> tracks = Collections.synchronizedSet(new HashSet<>());
		ShadowAudioTrack.OnAudioDataWrittenListener perTrack = (track, data, format) -> tracks.add(track);
		ShadowAudioTrack.addAudioDataListener(listener);
		ShadowAudioTrack.addAudioDataListener(perTrack);
		try {
			// 120 copies of "word " make 600 characters, so 600 × 3200 = 1,920,000 bytes are
			// expected.
			DreyeHelper.speakText("word ".repeat(120), main.getApplicationContext());
			awaitBytes(600 * BYTES_PER_CHAR);
		} finally {
			ShadowAudioTrack.removeAudioDataListener(perTrack);
		}
		assertEquals(600 * BYTES_PER_CHAR, heard.size());
		// Two distinct tracks show the text was split in two, each part being played on its own
		// track.
		assertEquals(2, tracks.size());
	}

	@Test
	public void speakIsDisabledWithoutSpeechData() {
		DreMainView main = InstalledApp.openMain();
		// The data is removed after the main screen is open, so only the definition screen's check
		// sees it gone.
		DreEntryView.deleteInstalledData();
		DreDefineView define = DefinitionTest.open(main, "apple");
		assertFalse(DreDefineView.speakButton.isEnabled());
	}
}
