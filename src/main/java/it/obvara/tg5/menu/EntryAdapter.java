/*
 * Builds drawer rows in code. Section items become bold white uppercase headers on dark blue, and
 * other items become indented blue entries.
 */
package it.obvara.tg5.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer list adapter: one row per Item, a section row set apart from an entry row.
 */
public class EntryAdapter extends ArrayAdapter<Item> {

	private final Activity activity;

	public EntryAdapter(Activity activity, ArrayList<Item> items) {
		super(activity, 0, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = getItem(position);
		// A fresh TextView is built for every row, and convertView is never reused.
		TextView row = new TextView(activity);
		if (item.isSection()) {
			// This cast needs every item whose isSection() is true to be a SectionItem, or it
			// throws ClassCastException.
			row.setText(((SectionItem) item).getTitle().toUpperCase());
			row.setTypeface(Typeface.DEFAULT_BOLD);
			row.setTextColor(Color.WHITE);
			row.setBackgroundColor(Color.parseColor("#0F385D"));
			// setPadding takes raw pixels, so these gaps vary with screen density.
			row.setPadding(16, 20, 16, 20);
		} else {
			row.setText(((EntryItem) item).title);
			row.setTextColor(Color.parseColor("#0F385D"));
			// The left padding of 48 px, against 16 for sections, is what indents entries under
			// their header.
			row.setPadding(48, 16, 16, 16);
		}
		return row;
	}
}
