package com.evmelin.dreye.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefinitionTest {

	/** Looks the word up on the main screen as a user does and opens the screen it starts. */
	static DreDefineView open(DreMainView main, String word) {
		DreMainView.keyInput.setText(word);
		MainScreenTest.pressEnter(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DreDefineView.class, intent).setup().get();
	}

	private static List<EditText> lines(View view, List<EditText> into) {
		if (view instanceof EditText)
			into.add((EditText) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				lines(((ViewGroup) view).getChildAt(i), into);
		return into;
	}

	private static List<String> texts(DreDefineView define) {
		List<String> texts = new ArrayList<>();
		for (EditText line : lines(define.previewLayout, new ArrayList<>()))
			texts.add(line.getText().toString().trim());
		return texts;
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void showsEveryLineOfTheEntry() {
		DreDefineView define = open(InstalledApp.openMain(), "apple");
		assertEquals(List.of("KK: [`pl]", "n. 蘋果", "An apple a day keeps the doctor away.",
				"一天一蘋果 醫生遠離我", "變化:", "複數: apples", "片語:", "the apple of one's eye 掌上明珠"),
				texts(define));
		EditText phonetic = lines(define.previewLayout, new ArrayList<>()).get(0);
		assertEquals("phonetic", phonetic.getTag());
		assertNotEquals(Typeface.DEFAULT, phonetic.getTypeface());
		assertEquals("apple", DreDefineView.keyInputText.getText().toString());
	}

	@Test
	public void shiftJisModeShowsNotesAndMarkedSegments() throws Exception {
		DreDefineView define = open(InstalledApp.openMain(), "apple");
		DreyeHelper.encodingMode = 0x8000;
		try {
			byte[] entry = "note  ~*a note  ~^x\u0006\u0004(y\u0006\u0004  ~".getBytes("GBK");
			DreyeHelper.buildViews(Arrays.copyOf(entry, 64), define.previewLayout, define);
		} finally {
			DreyeHelper.encodingMode = 16384;
		}
		assertEquals(List.of("a note", "x(y"), texts(define).subList(0, 2));
	}

	@Test
	public void chineseEnglishEntryHasNoWordFormsAndCannotSpeak() {
		DreDefineView define = open(InstalledApp.openMain(), "蘋果");
		assertEquals(List.of("apple"), texts(define));
		assertFalse(DreDefineView.speakButton.isEnabled());
	}

	@Test
	public void explainMoreOpensTheSiteWithTheWord() {
		DreDefineView define = open(InstalledApp.openMain(), "apple");
		ViewGroup row = (ViewGroup) define.previewLayout.getChildAt(define.previewLayout.getChildCount() - 1);
		row.getChildAt(0).performClick();
		Intent intent = shadowOf(define).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(string(R.string.DictDreyeWebSite)
				+ "?w=apple&hidden_codepage=01&ua=dc_cont&project=nd", intent.getDataString());

		define = open(InstalledApp.openMain(), "書");
		row = (ViewGroup) define.previewLayout.getChildAt(define.previewLayout.getChildCount() - 1);
		row.getChildAt(0).performClick();
		assertTrue(shadowOf(define).getNextStartedActivity().getDataString()
				.startsWith(string(R.string.DictDreyeWebSite) + "?w=%e6%9b%b8&hidden_codepage=03"));
	}

	@Test
	public void keepAddsTheWordToTheWordList() {
		DreMainView main = InstalledApp.openMain();
		DreDefineView define = open(main, "apple");
		ImageButton keep = define.findViewById(R.id.inputDelete_define);
		keep.performClick();
		assertEquals("apple : " + string(R.string.DictScbj_mention1), ShadowToast.getTextOfLatestToast());
		DreyeHelper.toastReady = true;
		keep.performClick();
		assertEquals(string(R.string.DictScbj_mention2), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFullWordListDropsItsOldestWord() {
		DreMainView main = InstalledApp.openMain();
		for (int i = 0; i < 200; i++)
			DreMainView.historyLogger.addWord(WordTable.TABLE_NEWWORD, "word" + i, 16384, "", 8888);
		DreDefineView define = open(main, "apple");
		DreyeHelper.toastReady = true;
		define.findViewById(R.id.inputDelete_define).performClick();
		assertEquals(string(R.string.newWordOverPromptText) + "apple : " + string(R.string.DictScbj_mention1),
				ShadowToast.getTextOfLatestToast());
		android.database.Cursor words = DreMainView.historyLogger.queryWords(WordTable.TABLE_NEWWORD,
				"createdTime", SortOrder.ASC);
		assertEquals(200, words.getCount());
		assertEquals("word1", words.getString(words.getColumnIndex("keyword")));
	}

	@Test
	public void leavingHandsTheTextBackAndTheMainScreenSearchesIt() {
		DreMainView main = InstalledApp.openMain();
		DreDefineView define = open(main, "apple");
		DreDefineView.keyInputText.setText("book");
		assertTrue(define.isFinishing());
		Intent result = shadowOf(define).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(define).getResultCode());
		main.onActivityResult(0, Activity.RESULT_OK, result);
		assertEquals("book", DreMainView.keyInput.getText().toString());
		assertEquals("book", DreMainView.wordAdapter.getItem(main.wordList.getSelectedItemPosition()));

		define = open(main, "apple");
		define.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("apple", shadowOf(define).getResultIntent().getStringExtra("keyCode"));

		define = open(main, "apple");
		define.findViewById(R.id.ButtonDelete).performClick();
		assertEquals("", shadowOf(define).getResultIntent().getStringExtra("keyCode"));
	}
}
