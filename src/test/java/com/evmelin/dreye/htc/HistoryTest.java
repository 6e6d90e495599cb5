/*
 * Checks the history and word-list screens that open from buttons on the main screen. A helper
 * looks up book, 蘋果 and apple in that order, pausing between them so each gets its own timestamp.
 * The tests then read the rows back from the list adapter's cursors. They cover newest-first
 * order, opening a Chinese word with the Chinese-English direction, a sort choice that is kept on
 * reopening, and select mode's select-all, select-none and delete with their prompts. They also
 * check the word list's empty message and a word kept from the definition screen.
 */
package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Drives the main screen's Enter handling, the same path a user takes, so the look-up is
	 * written to history.
	 */
	private static void lookUp(DreMainView main, String word) throws InterruptedException {
		DreMainView.keyInput.setText(word);
		MainScreenTest.pressEnter(main);
		// Clears the definition intent from the queue, so the next getNextStartedActivity call
		// returns the list screen.
		shadowOf(main).getNextStartedActivity();
		// history keeps its time to the second
		Thread.sleep(1100);
	}

	/** The main screen with book, 蘋果 and apple looked up in that order. */
	private static DreMainView mainWithHistory() throws InterruptedException {
		DreMainView main = InstalledApp.openMain();
		lookUp(main, "book");
		lookUp(main, "蘋果");
		lookUp(main, "apple");
		return main;
	}

	/**
	 * Clicks a main-screen button and builds the activity that click started.
	 */
	private static DreHistoryView openList(DreMainView main, int button) {
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DreHistoryView.class, intent).setup().get();
	}

	/**
	 * Each adapter item is a Cursor already moved to its row, so keyword is read directly.
	 */
	private static List<String> rows(DreHistoryView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.wordList.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.wordList.getAdapter().getItem(i);
			rows.add(row.getString(row.getColumnIndex("keyword")));
		}
		return rows;
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void historyListsNewestFirstAndOpensAWordInItsDictionary() throws InterruptedException {
		DreHistoryView list = openList(mainWithHistory(), R.id.ButtonHistory);
		assertEquals(List.of("apple", "蘋果", "book"), rows(list));
		// Position 1 of the newest-first list is 蘋果.
		list.wordList.performItemClick(null, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(DreDefineView.class.getName(), intent.getComponent().getClassName());
		assertEquals("蘋果", intent.getStringExtra("KEY_WORD"));
		// Opening a Chinese word from history should leave the helper in direction 1, as typing
		// Chinese on the main screen does.
		assertEquals(1, DreyeHelper.getDirection());
		// The content bytes sent to the definition screen are expected to include the English
		// translation marked with ~I.
		assertTrue(new String(intent.getByteArrayExtra("Content")).contains("~Iapple"));
	}

	@Test
	public void sortChoiceOrdersByPinyinAndIsKept() throws InterruptedException {
		DreMainView main = mainWithHistory();
		DreHistoryView list = openList(main, R.id.ButtonHistory);
		list.findViewById(R.id.ButtonSort).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.sortTypeSelect), shadowOf(dialog).getTitle());
		// Choosing item 0 puts the Latin words before 蘋果, which is the opposite of time order.
		shadowOf(dialog).clickOnItem(0);
		assertEquals(List.of("apple", "book", "蘋果"), rows(list));
		// The same order on a freshly opened list shows that the sort choice is stored beyond this
		// activity.
		assertEquals(List.of("apple", "book", "蘋果"), rows(openList(main, R.id.ButtonHistory)));
	}

	@Test
	public void selectModeSelectsAllOrNoneAndDeletesTheSelected() throws InterruptedException {
		DreHistoryView list = openList(mainWithHistory(), R.id.ButtonHistory);
		list.findViewById(R.id.ButtonDelete).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.ThirdLayout).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.ButtonSelectAll).getVisibility());
		list.findViewById(R.id.ButtonSelectAll).performClick();
		// The delete button shows the selected count after its label, here 3 followed by a closing
		// bracket.
		assertEquals(string(R.string.selected_Delete) + "3)",
				((Button) list.findViewById(R.id.delete)).getText().toString());
		list.findViewById(R.id.ButtonSelectNone).performClick();
		// selectedIds is static, so select-none must empty it for every later delete to see no
		// selection.
		assertEquals(0, DreHistoryView.selectedIds.size());
		list.findViewById(R.id.delete).performClick();
		// Deleting with nothing selected toasts and leaves select mode, hiding the third layout.
		assertEquals(string(R.string.NoSelectedPromptText), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.findViewById(R.id.ThirdLayout).getVisibility());
		list.findViewById(R.id.ButtonDelete).performClick();
		list.findViewById(R.id.ButtonSelectAll).performClick();
		list.findViewById(R.id.delete).performClick();
		TextView empty = list.findViewById(R.id.showNoWord);
		// Deleting all three rows empties the history, so the empty message replaces the list.
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(string(R.string.NoHistoryPromptText), empty.getText().toString());
	}

	@Test
	public void wordListShowsKeptWordsOrItsEmptyMessage() {
		DreMainView main = InstalledApp.openMain();
		TextView empty = openList(main, R.id.ButtonWordNote).findViewById(R.id.showNoWord);
		assertEquals(string(R.string.NoNewWordPromptText), empty.getText().toString());
		// The keep button on the definition screen adds apple to the word list.
		DefinitionTest.open(main, "apple").findViewById(R.id.inputDelete_define).performClick();
		assertEquals(List.of("apple"), rows(openList(main, R.id.ButtonWordNote)));
	}
}
