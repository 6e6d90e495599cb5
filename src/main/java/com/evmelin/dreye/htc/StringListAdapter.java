/*
 * Adapter that holds a list of strings for a ListView and exposes two public int fields that
 * callers use as state: position, which MainItemClickListener reads as the word list's mode from 0
 * to 3, and checkedPosition, the last tapped row, which is -1 before any tap. The mutators do not
 * notify the view, so a caller has to call notifyDataSetChanged itself.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList items;
	public int position = 0;
	public int checkedPosition = -1;

    public StringListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.position = 0;
    }
    
    public final void clear() {
    	this.items.clear();
    }
    
    public final void removeAt(int index) {
    	this.items.remove(index);
    }
    
    public final void insertAt(int index, String str) {
    	this.items.add(0, str);
    }
    
    public final void add(String str) {
    	this.items.add(str);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
    	// An index at or past the end returns null instead of throwing, while a negative index
    	// still reaches items.get.
    	if(position >= items.size())
    		return null;
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id, so an id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        final int FONT_SIZE = 20;
        if (null == convertView) {
            text = new TextView(context);
        } else {
            text = (TextView) convertView;
        }
        // The height is 33 density-independent pixels rounded to whole pixels: at density 1.5, 33
        // * 1.5 + 0.5 = 50.0, which gives 50.
        final float scale = context.getResources().getDisplayMetrics().density;
        final int WORD_VIEW_HEIGHT = (int) (33.0f * scale + 0.5f);
        
        // The colour list maps both the selected state and the default state to black.
        int state[][] = new int[][]{new int[]{android.R.attr.state_selected},new int[]{} };
        text.setTextColor(new ColorStateList(state, new int[]{Color.BLACK, Color.rgb(0, 0, 0)}));
        text.setTextSize(FONT_SIZE);
        text.setText((CharSequence) items.get(position));
        text.setSingleLine(true);
        text.setPadding(4, 0, 4, 0);
        text.setHeight(WORD_VIEW_HEIGHT);
        parent.setFocusableInTouchMode(true);
        parent.setFocusable(true);
        parent.setPadding(4, 0, 4, 0);
        
        return text;
    }
}
