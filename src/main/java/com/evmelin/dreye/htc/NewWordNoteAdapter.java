/*
 * List adapter that binds each row of a cursor to an inflated item layout. getView puts the column
 * named columnNames[0] into view viewIds[0], the first ten characters of columnNames[1] into
 * viewIds[1], and sets up the checkbox viewIds[2] from the integer in column 0. Selection state
 * comes from DreHistoryView's static selectedIds and selectMode, so each row reflects those values
 * at the moment it is bound.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class NewWordNoteAdapter extends BaseAdapter {
	public Cursor cursor;
	public LayoutInflater inflater;
	public String[] columnNames;
	public int[] viewIds;
	public int layoutId;
	public LinearLayout itemLayout;
	/**
	 * Set by callers before rows are bound; while null, checkboxes get no click handler.
	 */
	public View.OnClickListener checkBoxListener = null;
	public Activity activity;
	public final int maxCount = 4000;

	public NewWordNoteAdapter(Activity hisViewActivity,
			int count, Cursor cur, String[] strings, int[] is) {
		activity = hisViewActivity;
		layoutId = R.layout.dictnewwordnoteitem;
		if (cursor != null) {
			if (!cursor.isClosed())
				cursor.close();
			cursor = null;
		}
		cursor = cur;
		columnNames = strings;
		viewIds = is;
		inflater = (LayoutInflater) hisViewActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		int count = cursor.getCount();
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the one shared cursor moved to the row, so it is valid only until the cursor
		// moves again.
		cursor.moveToPosition(position);
		return cursor;
	}

	@Override
	public final long getItemId(int position) {
		// Row positions double as item ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view = null;
		ArrayList<Integer> list = DreHistoryView.selectedIds;
		// Recycle existing view if passed as parameter
		// This will save memory and time on Android
		// This only works if the base layout for all classes are exactly the same
		if (convertView != null) {
			view = (LinearLayout) convertView;
		} else {
			itemLayout = (LinearLayout) inflater.inflate(layoutId, null);
			view = itemLayout;
		}
		try {
			cursor.moveToPosition(position);
			TextView titleTextView = null;
			TextView posValTextView = null;
			CheckBox checkBox = null;
			titleTextView = (TextView) view.findViewById(viewIds[0]);
			// A missing title view or title column yields a null row.
			if (titleTextView == null)
				return null;
			if (cursor.getColumnIndex(columnNames[0]) < 0)
				return null;
			titleTextView.setText(cursor.getString(cursor.getColumnIndex(columnNames[0])));
			titleTextView.setTextColor(Color.BLACK);
			posValTextView = (TextView) view.findViewById(viewIds[1]);
			// Column 1 is cut to ten characters, so "abcdefghijkl" shows as "abcdefghij"; a
			// shorter or null value throws and falls to the catch.
			posValTextView.setText(cursor.getString(cursor.getColumnIndex(columnNames[1])).substring(0, 10));
			posValTextView.setTextColor(Color.BLACK);
			checkBox = (CheckBox) view.findViewById(viewIds[2]);
			checkBox.setButtonDrawable(R.drawable.dreyecheckbox2);
			checkBox.setFocusable(false);
			checkBox.setOnClickListener(checkBoxListener);
			int id = cursor.getInt(0);
			checkBox.setTag(id);
			// id is boxed here, so contains compares Integer values rather than treating id as an
			// index.
			if (list.contains(id)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			posValTextView.setVisibility(View.VISIBLE);
			
			if(DreHistoryView.selectMode==0) {
				checkBox.setVisibility(View.GONE);
			} else {
				checkBox.setVisibility(View.VISIBLE);
			}
			view.setId(position);
			return view;
		} catch (Exception e) {
			Log.e("Dr.eye", "e52: Self current cursor's count error - " +
					cursor.getCount());
			return view;
		}
	}
}
