package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The scan history: TableOne holds each saved barcode and its scan time. */
public class DatabaseHelper extends SQLiteOpenHelper {

	public SQLiteDatabase db;

	public DatabaseHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE TableOne (barcode TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	/** Column 0 is the row id, 1 the barcode, 2 the scan time, oldest first. */
	public Cursor getAllRecords() {
		return db.query("TableOne", new String[] { "ROWID", "barcode", "time" }, null, null,
				null, null, "ROWID");
	}

	public long insertRecord(String barcode, String time) {
		ContentValues values = new ContentValues();
		values.put("barcode", barcode);
		values.put("time", time);
		return db.insert("TableOne", null, values);
	}
}
