/*
 * Lists saved scan records from DatabaseHelper, one row per record, with a delete and share
 * context menu and a delete-all options menu. The activity keeps one open cursor in the cursor
 * field. HistoryAdapter reads that cursor on every getCount and getView, and reloadCursor swaps it
 * after each change. A long press saves the row position in selectedPosition, which the context
 * menu handlers then use to move the cursor. Column 0 is used as the row id, column 1 as the code
 * and column 2 as the scan time.
 */
package com.velranor.latest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AdManager;
import unnamed.DatabaseHelper;

public class HistoryActivity extends Activity {

	ListView listView;
	DatabaseHelper dbHelper;
	TextView scanIdView, scanTimeView;
	Cursor cursor;
	LinearLayout adContainer, adView, revMobContainer, revMobView;
	HistoryAdapter adapter;
	/**
	 * Set by the long-click listener before the context menu opens, and read by Delete and Share.
	 */
	int selectedPosition;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.history);
		
		adContainer = (LinearLayout) this.findViewById(R.id.AdMobAd);
		adView = adHelper.createAdMobBanner(this);
		adContainer.addView(adView);

		adHelper.startFullscreenAds(this);
		
		revMobContainer = (LinearLayout) this.findViewById(R.id.RevMob);
		revMobView = adHelper.createRevMobBanner(this);
		revMobContainer.addView(revMobView);
		adHelper.showRevMobAds(this);

		dbHelper = new DatabaseHelper(this);
		dbHelper.open();
		// reloadCursor below closes this first cursor and replaces it at once.
		cursor = dbHelper.getAllRecords();

		listView = (ListView) findViewById(R.id.listView_history);
		reloadCursor();
		listView.setDividerHeight(0);
		registerForContextMenu(listView);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {

				selectedPosition = position;
				// Returning false leaves the long press unconsumed, so the list goes on to open
				// the registered context menu.
				return false;
			}
		});

		// Built after reloadCursor, so the adapter reads whatever cursor reloadCursor left in the
		// field.
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);

	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.profilemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {

		case R.id.DeleteAll: {
			// A null where clause deletes every row of TableOne. The activity then starts itself
			// again to show the empty list.
			dbHelper.db.delete("TableOne", null, null);
			Intent i = new Intent(getApplicationContext(),
					HistoryActivity.class);
			startActivity(i);
			break;
		}
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.items, menu);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.Delete: {
			// Moves to the row saved by the long press. Column 0 gives the id that is matched
			// against ROWID.
			cursor.moveToPosition(selectedPosition);
			String scanId = cursor.getString(0);
			dbHelper.db.delete("TableOne", "ROWID=?", new String[] { scanId });
			// The requery makes getCount drop by one, so the deleted row leaves the list.
			reloadCursor();
			break;
		}
		case R.id.Share: {
			cursor.moveToPosition(selectedPosition);
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/*");
			shareIntent.putExtra(Intent.EXTRA_TITLE, "BAR Code Scanner");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "BAR Code Scanner");
			// The share text is built from column 1 as the code and column 2 as the scan time of
			// the selected row.
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Scan Details" + "\n"
					+ "BarCode Number : " + cursor.getString(1) + "\n"
					+ "BarCode Format : " + "\n" + "Scan Time      : "
					+ cursor.getString(2) + "\n"
					+ "\n"
					+ "Click below link to Dowload the BAR Code Scanner"
					+ " "
					+ "https://play.google.com/store/apps/details?id=com.ct.barcodescanner");
			startActivity(Intent.createChooser(shareIntent, "share"));
			break;
		}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Requeries all records and sets the adapter again so the list redraws with the new count. The
	 * adapter reads the cursor field, so it picks up the replaced cursor; the old one is closed.
	 */
	private void reloadCursor() {
		cursor.close();
		cursor = dbHelper.getAllRecords();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the database that produced it.
		cursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Back leads to the main menu, reusing an existing copy through CLEAR_TOP and SINGLE_TOP.
		Intent i = new Intent(getApplicationContext(), MainActivityAG.class)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	final class HistoryAdapter extends BaseAdapter {
		Context context;

		public HistoryAdapter(Context context) {
			this.context = context;

		}

		@Override
		public int getCount() {

			// Reads the count from whichever cursor the outer field holds now, so it follows each
			// reloadCursor.
			return cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0 for every position; getView reads rows
			// straight from the cursor.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// A new row view is inflated on each call, and the view passed in is not reused.
			view = getLayoutInflater().inflate(R.layout.dlist, null);

			scanIdView = (TextView) view.findViewById(R.id.scan_id);
			scanTimeView = (TextView) view.findViewById(R.id.scan_time);

			// Positions the shared cursor at this row before reading columns 1 and 2.
			cursor.moveToPosition(position);
			scanIdView.setText(cursor.getString(1));
			scanTimeView.setText(cursor.getString(2));

			return view;
		}

	}

}
