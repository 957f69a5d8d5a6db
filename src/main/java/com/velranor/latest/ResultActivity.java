package com.velranor.latest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import unnamed.DatabaseHelper;

/**
 * Shows a scan's text (DATAID) and the name of its format (DATATYPE), and saves it into the
 * history.
 */
public class ResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.result);

		String scan = getIntent().getStringExtra("DATAID");
		((TextView) findViewById(R.id.result_text)).setText(scan);
		((TextView) findViewById(R.id.result_format)).setText(ZAGBarScannerActivity
				.formatName(getIntent().getIntExtra("DATATYPE", 0)));

		// Saved once: a screen recreated with its saved state is the same scan.
		if (savedInstanceState == null) {
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			dbHelper.open();
			dbHelper.insertRecord(scan, DateFormat.getDateTimeInstance().format(new Date()));
			dbHelper.close();
		}
	}
}
