/*
 * Lists the user's lookup history or saved new words, chosen by the menuType extra, from a
 * WordStore cursor sorted either by createdTime, newest first, or by pinyin, ascending. queryWords
 * rebuilds the adapter on each query. When DreyeHelper.selectedIndex holds a row index, it also
 * loads that row's keyword, dictionary name and id for openDefinition. openDefinition points the
 * shared engine at that dictionary and opens DreDefineView with the definition bytes. A select
 * mode, kept in public static fields, lets rows be ticked by id and deleted together, and
 * onDestroy restores the engine, direction and label saved in onCreate.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;

public class DreHistoryView extends Activity {

	/**
	 * Holds 0 for normal browsing and 1 while rows are being picked for deletion. It is static, so
	 * it outlives the instance; onCreate resets it for types 1 and 2.
	 */
	public static int selectMode = 0;
	/**
	 * Raw list of the ids (cursor column 0) of ticked rows, boxed as Integer; deleteSelected casts
	 * them back.
	 */
	public static ArrayList selectedIds = null;
	/**
	 * A value of 1 reads the history table, and any other value reads the new-word table; type 3
	 * from the intent sets it without running a query.
	 */
	public static int menuType = 1;

	static Toast toast = null;

	ListView wordList;
	NewWordNoteAdapter adapter;
	private WordStore dbHelper;
	private String[] columnNames;
	private int[] viewIds;
	public Activity activity;
	private TextView titleView;
	Cursor cursor;
	Timer timer;
	String currentKeyword;
	String currentDictName;
	int currentDictId;
	int keywordColumn;
	private LinearLayout wordListLayout;
	private boolean initialLoad = true;
	private TextView emptyView = null;
	public int selectedPosition = 0;

	final private int historyType = 0;
	final private int newWordType = 1;
	private MenuItem deleteMenuItem = null;
	private MenuItem selectMenuItem = null;

	ImageButton sortButton = null;
	ImageButton deleteButton = null;
	ImageButton selectAllButton = null;
	ImageButton selectNoneButton = null;
	private Button deleteActionButton = null;
	private Button backButton = null;

	public final int defaultMode = 0;
	Dialog sortDialog = null;
	final private int thirdMenuType = 3;
	public String sortColumn;
	/**
	 * A value of 0 sorts by pinyin ascending and 1 by createdTime descending, matching the item
	 * order in showSortDialog. With any other value, the re-queries in deleteSelected and
	 * exitSelectMode do nothing.
	 */
	public int sortMode = 1;

	int currentId = 0;

	/**
	 * Engine flags and label in effect when this view opened, restored in onDestroy.
	 */
	public int savedFlags = 0;
	public String savedValue = "";

	/**
	 * Lets the empty-result branch of queryWords tell the first load apart from later re-queries.
	 */
	public boolean firstQuery = true;
	public boolean emptyResult = false;

	public final int historyMenuType = 1;
	public final int noneMenuType = 0;

	public DreHistoryView() {
		super();
	}

	Menu optionsMenu = null;

	private View.OnClickListener rowClickListener = new HistoryCheckListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(
			this);

	private AdapterView.OnItemSelectedListener itemSelectedListener = new HistoryItemSelectListener(
			this);

	private View.OnKeyListener listKeyListener = new HistoryKeyListener(this);

	private View.OnClickListener selectAllListener = new HistorySelectAllListener(
			this);

	private View.OnClickListener selectNoneListener = new HistorySelectNoneListener(
			this);

	private AbsListView.OnScrollListener scrollListener = new HistoryScrollListener(
			this);

	private View.OnClickListener sortClickListener = new HistorySortButtonListener(
			this);

	private View.OnClickListener deleteClickListener = new HistoryEditModeListener(
			this);

	private View.OnClickListener actionClickListener = new HistoryButtonListener(
			this);

	private EditText itemSpaceEdit;

	private DialogInterface.OnClickListener sortChoiceListener = new HistorySortListener(
			this);

	/**
	 * Walks the whole cursor from its first row, collecting column 0 of each row. It leaves the
	 * cursor past the last row, so later reads of the current row must reposition it. It does
	 * nothing before a query or while selectedIds is null.
	 */
	public final void selectAllItems() {
		if (cursor != null && selectedIds != null) {
			selectedIds.clear();
			int count = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				selectedIds.add(cursor.getInt(0));
				cursor.moveToNext();
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * ascending picks SortOrder.ASC or DESC for the given column; every caller here pairs pinyin
	 * with true and createdTime with false.
	 */
	public final void queryWords(String field, boolean ascending) {

		if (menuType == 1) {
			if (ascending)
				cursor = dbHelper.queryWords(WordTable.TABLE_HISTORY, field,
						SortOrder.ASC);
			else
				cursor = dbHelper.queryWords(WordTable.TABLE_HISTORY, field,
						SortOrder.DESC);
		} else {
			if (ascending)
				cursor = dbHelper.queryWords(WordTable.TABLE_NEWWORD, field,
						SortOrder.ASC);
			else
				cursor = dbHelper.queryWords(WordTable.TABLE_NEWWORD, field,
						SortOrder.DESC);
		}

		if (cursor != null && cursor.getCount() > 0) {

			// startManagingCursor ties the cursor to the activity lifecycle, and each query builds
			// a new adapter rather than swapping the cursor.
			startManagingCursor(cursor);

			adapter = new NewWordNoteAdapter(this,
					R.layout.dictnewwordnoteitem, cursor, columnNames, viewIds);

			wordList.setAdapter(adapter);

			wordList.setSelection(selectedPosition);

			adapter.checkBoxListener = rowClickListener;

			keywordColumn = cursor
					.getColumnIndex("keyword");

			currentDictId = cursor
					.getColumnIndex("dictID");

			// Only an index inside the result loads the current fields. With the -1 from onCreate
			// they keep earlier values, and currentDictId then still holds the dictID column index
			// from above.
			if (DreyeHelper.selectedIndex >= 0
					&& DreyeHelper.selectedIndex < cursor.getCount()) {
				if (cursor.getCount() > 0) {
					cursor.moveToPosition(DreyeHelper.selectedIndex);
					currentKeyword = cursor.getString(keywordColumn);

					currentDictName = cursor
							.getString(cursor
									.getColumnIndex("dictName"));

					currentDictId = cursor
							.getInt(cursor
									.getColumnIndex("dictID"));
					currentId = cursor.getInt(0);
				}

			}

		} else {
			if (cursor != null)
				startManagingCursor(cursor);
			adapter = new NewWordNoteAdapter(this,
					R.layout.dictnewwordnoteitem, cursor, columnNames, viewIds);

			wordList.setAdapter(adapter);

			emptyResult = true;
			emptyView.setVisibility(View.VISIBLE);
			wordList.setVisibility(View.GONE);
			if (menuType == 1)
				emptyView.setText(getString(R.string.NoHistoryPromptText));
			else
				emptyView.setText(getString(R.string.NoNewWordPromptText));

			// When a later query comes back empty in select mode, for example after every row is
			// deleted, select mode is left. exitSelectMode sets selectMode to 0 before its own
			// query, so that nested call does not come back here.
			if (!firstQuery && selectMode == 1) {

				exitSelectMode();

			}

		}
		firstQuery = false;
	}

	public final void clearSelection() {

		if (selectedIds != null) {
			selectedIds.clear();
			adapter.notifyDataSetChanged();
		}
	}

	public final void openDefinition() {

		// Nothing opens until a row index is stored in DreyeHelper.selectedIndex; onCreate starts
		// it at -1.
		if (DreyeHelper.selectedIndex >= 0) {

			// Bit 0 of the dictionary id carries the dictionary direction
			DreyeHelper.initEngine(currentDictId
					& ~1);

			// For example, a dictID of 5 initializes engine 4 with direction 1, and a dictID of 4
			// gives engine 4 with direction 0.
			DreyeHelper.setDirection(currentDictId & 1);

			DreyeHelper.setLabel(currentDictName);

			DreyeHelper.setPageIndex(DreyeHelper.getEngine().getIndexByKey(
					currentKeyword, currentKeyword.length(),
					DreyeHelper.getDirection()));

			// The definition is fetched into a fixed 4096-byte buffer and handed over as
			// "Content", together with the keyword and menuType; request code 0 is what
			// onActivityResult checks for.
			byte[] recBuf = new byte[4096];
			DreyeHelper.getEngine().getDefineByKey(currentKeyword, recBuf,
					DreyeHelper.getDirection());

			DreyeHelper.statusText = currentKeyword;

			Intent intent = new Intent(this, DreDefineView.class);

			Bundle bundle = new Bundle();

			bundle.putString("KEY_WORD", currentKeyword);

			bundle.putInt("TYPE", menuType);

			bundle.putByteArray("Content", recBuf);

			intent.putExtras(bundle);

			try {

				startActivityForResult(intent, 0);
			} catch (Exception e) {
				Log.e("Dr.eye",
						"e72: DreHistoryView start error - " + e.toString());
			}
		}

	}

	/**
	 * Deletes each ticked id from the table that matches menuType, then re-queries in the current
	 * sort. selectMode is set to 1 first, so that if no rows are left, queryWords leaves select
	 * mode. With nothing ticked only a toast is shown, and either way the selection is cleared
	 * afterwards.
	 */
	public final void deleteSelected() {
		if (selectedIds != null) {
			int count = selectedIds.size();
			if (count > 0) {

				if (menuType == 1) {
					for (int i = 0; i < count; i++) {
						dbHelper.deleteWord(WordTable.TABLE_HISTORY,
								(Integer) selectedIds.get(i));
					}

					selectMode = 1;
					if (sortMode == 0)
						queryWords("pinyin", true);

					else if (sortMode == 1)
						queryWords("createdTime", false);

				} else {
					for (int i = 0; i < count; i++) {
						dbHelper.deleteWord(WordTable.TABLE_NEWWORD,
								(Integer) selectedIds.get(i));
					}

					selectMode = 1;
					if (sortMode == 0)
						queryWords("pinyin", true);

					else if (sortMode == 1)
						queryWords("createdTime", false);

				}

			} else {
				toast = DreyeHelper.showToast(this,
						getString(R.string.NoSelectedPromptText), Toast.LENGTH_SHORT);

				if (toast != null) {
					toast.show();
				}
			}
			selectedIds.clear();
		}
	}

	public final void exitSelectMode() {

		// Any toast still showing is cancelled and dropped before the buttons switch back.
		if (toast != null) {
			toast.setView(null);
			toast.cancel();
			toast = null;
		}
		sortButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);

		selectNoneButton.setVisibility(View.INVISIBLE);
		selectAllButton.setVisibility(View.INVISIBLE);
		selectMode = 0;
		((LinearLayout) activity
				.findViewById(R.id.ThirdLayout)).setVisibility(View.GONE);
		if (sortMode == 0)
			queryWords("pinyin", true);

		else if (sortMode == 1)
			queryWords("createdTime", false);
	}

	public final void showSortDialog() {

		// The item order must match sortMode: index 0 sorts by key, index 1 by time, and sortMode
		// marks the checked item.
		String[] items = {

		getString(R.string.sort_Key),
		getString(R.string.sort_Time)

		};

		sortDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.sort)

				.setTitle(getString(R.string.sortTypeSelect))

				.setSingleChoiceItems(items, sortMode, sortChoiceListener)

				.create();

		sortDialog.show();
	}

	public final void updateDeleteButton() {
		// The count goes between the label and a closing parenthesis; for example, 3 ticked rows
		// give the label followed by "3)".
		deleteActionButton.setText(getString(R.string.selected_Delete)
				+ selectedIds.size() + ")");
		backButton.setText(getString(R.string.back));
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		// Pass the keyword returned by the definition view on to the caller
		if (requestCode == 0 && resultCode == RESULT_FIRST_USER) {
			// RESULT_FIRST_USER from the definition view means a keyword was chosen, and it is
			// passed up to this view's caller. data must carry "keyCode" here.
			String keyCode = data.getStringExtra("keyCode").toString();

			Bundle bundle = new Bundle();
			bundle.putString("keyCode", keyCode);

			Intent dataIntent = new Intent();
			dataIntent.putExtras(bundle);
			setResult(RESULT_OK, dataIntent);
			finish();
		}

		// super runs for every result, including after the finish above.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		dbHelper = new SqlWordStore(this);

		activity = this;

		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		columnNames = new String[] { "keyword",
				"createdTime" };

		viewIds = new int[] { R.id.item1, R.id.item2, R.id.item3 };

		selectedPosition = 0;

		// A value of -1 means no row is chosen, so openDefinition does nothing and queryWords
		// loads no current fields until an index is stored.
		DreyeHelper.selectedIndex = -1;

		selectedIds = new ArrayList();
		selectedIds.clear();

		// Saved before anything here can change the engine, so onDestroy can put it back.
		savedFlags = DreyeHelper.getCombinedMode();
		savedValue = DreyeHelper.getLabel();

		firstQuery = true;
		emptyResult = false;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dictnewwordnote);

		wordListLayout = (LinearLayout) findViewById(R.id.OwnerWordList);

		wordList = (ListView) findViewById(R.id.ListViewOwnerWord);

		wordList.setFadingEdgeLength(0);

		wordList.setOnItemClickListener(itemClickListener);

		wordList.setOnItemSelectedListener(itemSelectedListener);

		wordList.setOnKeyListener(listKeyListener);

		wordList.setCacheColorHint(-1643277);

		wordList.setOnScrollListener(scrollListener);

		Resources r = getResources();
		wordList.setDivider(r.getDrawable(R.drawable.black_white_gradient));

		wordList.setDividerHeight(1);

		wordList.setScrollingCacheEnabled(false);

		emptyView = (TextView) findViewById(R.id.showNoWord);
		emptyView.setVisibility(View.GONE);

		sortColumn = "keyword";

		sortButton = (ImageButton) activity
				.findViewById(R.id.ButtonSort);
		sortButton.setOnClickListener(sortClickListener);

		deleteButton = (ImageButton) activity
				.findViewById(R.id.ButtonDelete);
		deleteButton.setOnClickListener(deleteClickListener);

		selectAllButton = (ImageButton) activity
				.findViewById(R.id.ButtonSelectAll);
		selectAllButton.setOnClickListener(selectAllListener);

		selectNoneButton = (ImageButton) activity
				.findViewById(R.id.ButtonSelectNone);
		selectNoneButton.setOnClickListener(selectNoneListener);

		deleteActionButton = (Button) activity
				.findViewById(R.id.delete);
		deleteActionButton.setOnClickListener(actionClickListener);

		backButton = (Button) activity.findViewById(R.id.back);
		backButton.setOnClickListener(actionClickListener);

		titleView = (TextView) findViewById(R.id.wordnotetitle);

		itemSpaceEdit = (EditText) findViewById(R.id.itemSpace2);

		// A missing extra defaults to 1, the history list.
		int type = getIntent().getIntExtra("menuType", 1);

		if (type == 1) {

			menuType = 1;
			selectMode = 0;

            // Each list keeps its own saved sort in the SORTING_STATE preferences, defaulting to
            // 1, newest first.
            SharedPreferences setting = activity.getSharedPreferences("SORTING_STATE", Context.MODE_PRIVATE);
            sortMode = setting.getInt("HISTORY_SORTING_STATE", 1);
			titleView.setText(getString(R.string.history_menu));

			if (sortMode == 1)
				queryWords("createdTime", false);
			else
				queryWords("pinyin", true);

		} else if (type == 2) {

			menuType = 2;
			selectMode = 0;
			SharedPreferences setting = activity.getSharedPreferences("SORTING_STATE", Context.MODE_PRIVATE);
			sortMode = setting.getInt("NEWWORD_SORTING_STATE", 1);
			titleView.setText(getString(R.string.newWord_menu));

			if (sortMode == 1)
				queryWords("createdTime", false);
			else
				queryWords("pinyin", true);

		} else if (type == 3) {
			// Type 3 sets no title and runs no query, so cursor and adapter are left unset.
			menuType = 3;
			if (optionsMenu != null)
				optionsMenu.clear();
		}

		// selectedIds is already non-null and empty here, so the label shows a count of 0.
		updateDeleteButton();

		LinearLayout thirdLayout = (LinearLayout) findViewById(R.id.ThirdLayout);
		thirdLayout.setBackgroundResource(R.drawable.title_2);
		// The ThirdLayout bar starts hidden, the same state exitSelectMode leaves it in.
		thirdLayout.setVisibility(View.GONE);

		timer = new java.util.Timer();

		// HideKeyboardTask runs once, after 300 ms, on the timer's own thread; onDestroy cancels
		// the timer.
		timer.schedule(
				new HideKeyboardTask(this),
				300);
	}

	@Override
	protected void onDestroy() {
		// Undoes the engine, direction and label changes made by openDefinition, using the bit 0
		// direction split from onCreate's saved values.
		DreyeHelper.initEngine(savedFlags & ~1);
		DreyeHelper.setDirection(savedFlags & 1);
		DreyeHelper.setLabel(savedValue);
		if (timer != null)
			timer.cancel();

		if (toast != null) {
			toast.setView(null);
			toast.cancel();
			toast = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;

		// Only the down event is handled. Back finishes in both select modes and is consumed, and
		// every other key goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
            
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (selectMode == 0) {
					finish();
				} else if (selectMode == 1) {
					finish();
				}

				handled = true;
			}

		}

		if (!handled)
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	@Override
	protected void onPause() {
		// The static toast is cancelled and cleared so it does not outlive the visible activity.
		if (toast != null) {
			toast.setView(null);
			toast.cancel();
			toast = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
