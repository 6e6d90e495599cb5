/*
 * Exercises the main screen by calling its listeners directly: the Enter key, item clicks and
 * selection, scrolling and hardware letter keys. The dictionary is read through the static
 * keyInput and wordAdapter. One test first checks that switching the engine to another encoding
 * mode holds only while that mode's data files exist. The others cover the first page of 300
 * headwords, how typing selects the nearest word, how Chinese switches direction, and how
 * confirming exact words, prefixes, misspellings and wildcards behaves. They also check that
 * definitions record history, that the list window pages by 150 rows while scrolling, and the
 * about and back keys.
 */
package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static Object selected(DreMainView main) {
		return DreMainView.wordAdapter.getItem(main.wordList.getSelectedItemPosition());
	}

	/**
	 * Returns whether the key listener consumed Enter.
	 */
	static boolean pressEnter(DreMainView main) {
		return main.keyListener.onKey(DreMainView.keyInput, KeyEvent.KEYCODE_ENTER,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * Builds a TextView holding the row's text to pass as the clicked view, with the row number
	 * given as both position and id.
	 */
	private static void tapRow(DreMainView main, int row) {
		TextView view = new TextView(main);
		view.setText(DreMainView.wordAdapter.getItem(row).toString());
		main.itemClickListener.onItemClick(main.wordList, view, row, row);
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static int historyRows(DreMainView main, String word) {
		Cursor cursor = DreMainView.historyLogger.queryWords(WordTable.TABLE_HISTORY, "createdTime",
				SortOrder.DESC);
		int rows = 0;
		// Moving to -1 first lets the loop begin at the first row whatever position the cursor was
		// left at.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext())
			if (word.equals(cursor.getString(cursor.getColumnIndex("keyword"))))
				rows++;
		return rows;
	}

	@Test
	public void anotherDictionaryModeIsKeptOnlyWhenItsDataOpens() throws IOException {
		InstalledApp.openMain();
		try {
			// Without data files for mode 0x8000 the engine stays in mode 16384 with its key count
			// unchanged.
			DreyeHelper.initEngine(0x8000);
			assertEquals(16384, DreyeHelper.getEncodingMode());
			assertEquals(508, DreyeHelper.getEngine().getKeyCount(0));
			File data = new File(DreyeHelper.rootPath + "dreye/Database/8000/");
			data.mkdirs();
			for (String name : new String[] { "01010103.dat", "01010301.dat" })
				Files.copy(Paths.get(DreyeHelper.rootPath, "dreye/Database/4000", name),
						data.toPath().resolve(name));
			// Once the two dictionary files have been copied into the 8000 folder, the same call
			// takes effect.
			DreyeHelper.initEngine(0x8000);
			assertEquals(0x8000, DreyeHelper.getEncodingMode());
		} finally {
			// The engine state is static, so mode 16384 is restored here even when an assertion
			// fails.
			DreyeHelper.initEngine(16384);
		}
	}

	@Test
	public void opensOnTheFirstPageOfHeadwords() {
		InstalledApp.openMain();
		// The adapter holds a window of 300 headwords starting at the first one.
		assertEquals(300, DreMainView.wordAdapter.getCount());
		assertEquals("able", DreMainView.wordAdapter.getItem(0));
		assertEquals(0, DreyeHelper.getDirection());
	}

	@Test
	public void typingSelectsTheNearestHeadwordAndClearEmptiesTheInput() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("app");
		assertEquals("apple", selected(main));
		// The clear button shows only while the input holds text.
		assertEquals(View.VISIBLE, main.clearButton.getVisibility());
		// near the end the window shifts back a page and still selects the word
		DreMainView.keyInput.setText("yel");
		assertEquals("yellow", selected(main));
		main.clearButton.performClick();
		assertEquals("", DreMainView.keyInput.getText().toString());
		assertEquals(View.GONE, main.clearButton.getVisibility());
	}

	@Test
	public void aLetterKeyOnTheScreenReplacesTheInput() {
		DreMainView main = InstalledApp.openMain();
		// The key is given to the activity, not to the field, and the letter replaces whatever the
		// input held.
		main.onKeyDown(KeyEvent.KEYCODE_Z, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
		assertEquals("z", DreMainView.keyInput.getText().toString());
		assertEquals("zoo", selected(main));
	}

	@Test
	public void chineseInputSwitchesToTheChineseEnglishDictionary() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("蘋果");
		// Chinese input switches to direction 1, and Latin input switches back to 0.
		assertEquals(1, DreyeHelper.getDirection());
		assertEquals("蘋果", selected(main));
		DreMainView.keyInput.setText("book");
		assertEquals(0, DreyeHelper.getDirection());
	}

	@Test
	public void confirmingAnExactWordOpensItsDefinitionAndRecordsHistory() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("apple");
		assertTrue(pressEnter(main));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DreDefineView.class.getName(), intent.getComponent().getClassName());
		assertEquals("apple", intent.getStringExtra("KEY_WORD"));
		assertTrue(new String(intent.getByteArrayExtra("Content")).startsWith("apple"));
		assertEquals(1, historyRows(main, "apple"));
	}

	@Test
	public void confirmingAPrefixToastsAndTakesTheNearestHeadword() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("appl");
		pressEnter(main);
		assertEquals(string(R.string.NoExistWordPromptText), ShadowToast.getTextOfLatestToast());
		// The prefix is replaced by the nearest headword, and no definition is opened.
		assertEquals("apple", DreMainView.keyInput.getText().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aMisspeltWordOffersCorrections() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("aple");
		// For a word with no match the list offers only the wildcard-search row until that row is
		// tapped.
		assertEquals(1, DreMainView.wordAdapter.getCount());
		assertEquals(string(R.string.wildSearch), DreMainView.wordAdapter.getItem(0));
		tapRow(main, 0);
		assertEquals(2, DreMainView.wordAdapter.position);
		assertTrue(DreMainView.wordAdapter.getCount() > 1);
		boolean apple = false;
		for (int i = 0; i < DreMainView.wordAdapter.getCount(); i++)
			apple |= "apple".equals(DreMainView.wordAdapter.getItem(i));
		assertTrue(apple);
	}

	@Test
	public void aWildcardListsItsMatchesOnConfirm() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("ap*e");
		// Input containing * offers a full-search row, and Enter replaces the list with the
		// matches.
		assertEquals(string(R.string.fullSearch), DreMainView.wordAdapter.getItem(0));
		pressEnter(main);
		assertEquals(2, DreMainView.wordAdapter.getCount());
		assertEquals("ape", DreMainView.wordAdapter.getItem(0));
		assertEquals("apple", DreMainView.wordAdapter.getItem(1));
	}

	@Test
	public void noSimilarWordRowClearsTheInputWhenTapped() {
		DreMainView main = InstalledApp.openMain();
		DreMainView.keyInput.setText("qqqqqqq");
		// The first tap on row 0 runs the search, which finds nothing and shows the
		// no-similar-word row. The second tap on that row clears the input.
		tapRow(main, 0);
		assertEquals(string(R.string.noLikeWord), DreMainView.wordAdapter.getItem(0));
		tapRow(main, 0);
		assertEquals("", DreMainView.keyInput.getText().toString());
		assertEquals(0, DreMainView.wordAdapter.position);
	}

	@Test
	public void tappingAHeadwordOpensItsDefinitionAndRecordsHistory() {
		DreMainView main = InstalledApp.openMain();
		// Row 2 of the first page is above.
		tapRow(main, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DreDefineView.class.getName(), intent.getComponent().getClassName());
		assertEquals("above", intent.getStringExtra("KEY_WORD"));
		assertEquals(1, historyRows(main, "above"));
	}

	private static void select(DreMainView main, int row) {
		TextView view = new TextView(main);
		view.setText(DreMainView.wordAdapter.getItem(row).toString());
		main.itemSelectedListener.onItemSelected(main.wordList, view, row, row);
	}

	private static void scrollTo(DreMainView main, int firstVisible) {
		// Reports 10 visible rows out of 300, starting at firstVisible, and then a touch scroll.
		main.scrollListener.onScroll(main.wordList, firstVisible, 10, 300);
		main.scrollListener.onScrollStateChanged(main.wordList,
				AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}

	@Test
	public void movingToAnEndShowsTheWordAndScrollingLoadsFurtherWords() {
		DreMainView main = InstalledApp.openMain();
		main.wordList.requestFocus();
		// Selecting the last row of the window copies its word into the input.
		select(main, 299);
		assertEquals("light", DreMainView.keyInput.getText().toString());
		// Scrolling near the end moves the window forward by 150 rows. The count stays 300, and
		// light moves from row 299 to row 149.
		scrollTo(main, 290);
		assertEquals(300, DreMainView.wordAdapter.getCount());
		assertEquals("light", DreMainView.wordAdapter.getItem(149));
		assertEquals("like", DreMainView.wordAdapter.getItem(150));
		Object first = DreMainView.wordAdapter.getItem(0);
		select(main, 0);
		// Scrolling back to the top moves the window back by 150 rows, so the old first word sits
		// at row 150.
		scrollTo(main, 0);
		assertEquals("able", DreMainView.wordAdapter.getItem(0));
		assertEquals(first, DreMainView.wordAdapter.getItem(150));
	}

	@Test
	public void aboutShowsTheVersionName() {
		DreMainView main = InstalledApp.openMain();
		main.findViewById(R.id.ButtonAbout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The about message is about_info formatted with the version name, which is 1.0 here.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.about_info, "1.0"),
				shadowOf(dialog).getMessage());
	}

	@Test
	public void backCloses() {
		DreMainView main = InstalledApp.openMain();
		// Back returns true and closes the main screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
	}
}
