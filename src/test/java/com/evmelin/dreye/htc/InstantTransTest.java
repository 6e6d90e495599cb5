/*
 * Checks the look-up that another app starts by sending DreInstantTrans a word in the KEY_WORD
 * extra, after the install has opened the main screen. The screen is expected to open the
 * definition of the nearest headword, switch to the Chinese-English direction for Chinese input
 * and finish once the definition returns. When text was typed on the definition screen, it should
 * instead start the main screen with the headword nearest to that text.
 */
package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstantTransTest {

	/** Another app starts the look-up once the install has opened the main screen. */
	private static DreInstantTrans lookUpFromAnotherApp(String word) {
		// The dictionary data must be installed and the engine set up before the look-up can find
		// anything.
		InstalledApp.openMain();
		Intent intent = new Intent().setClassName("com.evmelin.dreye.htc", DreInstantTrans.class.getName())
				.putExtra("KEY_WORD", word);
		return Robolectric.buildActivity(DreInstantTrans.class, intent).setup().get();
	}

	@Test
	public void showsTheNearestHeadwordAndClosesOnOk() {
		// appl is not a headword, so the nearest one, apple, is expected.
		DreInstantTrans trans = lookUpFromAnotherApp("appl");
		Intent define = shadowOf(trans).getNextStartedActivity();
		assertEquals(DreDefineView.class.getName(), define.getComponent().getClassName());
		assertEquals("apple", define.getStringExtra("KEY_WORD"));
		assertTrue(new String(define.getByteArrayExtra("Content")).startsWith("apple  ~M"));
		// Returning RESULT_OK with an empty intent stands for the user closing the definition, and
		// the screen then finishes.
		shadowOf(trans).receiveResult(define, Activity.RESULT_OK, new Intent());
		assertTrue(trans.isFinishing());
	}

	@Test
	public void chineseWordUsesTheChineseEnglishDictionary() {
		// The 「」 brackets around 蘋 are expected to be dropped, and the nearest headword, 蘋果, is
		// looked up.
		DreInstantTrans trans = lookUpFromAnotherApp("「蘋」");
		Intent define = shadowOf(trans).getNextStartedActivity();
		assertEquals("蘋果", define.getStringExtra("KEY_WORD"));
		assertEquals(1, DreyeHelper.getDirection());
	}

	@Test
	public void aWordTypedThereOpensTheMainScreenWithIt() {
		DreInstantTrans trans = lookUpFromAnotherApp("apple");
		Intent defineIntent = shadowOf(trans).getNextStartedActivity();
		DreDefineView define = Robolectric.buildActivity(DreDefineView.class, defineIntent).setup().get();
		// Typing on the definition screen finishes it with the text as its result.
		DreDefineView.keyInputText.setText("boo");
		shadowOf(trans).receiveResult(defineIntent, shadowOf(define).getResultCode(),
				shadowOf(define).getResultIntent());
		Intent mainIntent = shadowOf(trans).getNextStartedActivity();
		assertEquals(DreMainView.class.getName(), mainIntent.getComponent().getClassName());
		// The typed boo arrives at the main screen as book, the headword nearest to it.
		assertEquals("book", mainIntent.getStringExtra("KEY_WORD"));
		assertTrue(trans.isFinishing());
		// Building the main screen with this intent must place the word in its input field.
		Robolectric.buildActivity(DreMainView.class, mainIntent).setup();
		assertEquals("book", DreMainView.keyInput.getText().toString());
	}
}
