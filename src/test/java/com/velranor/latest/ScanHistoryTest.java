/*
 * Drives scanning from the main screen through the scanner, the result screen and the history
 * under Robolectric. Each test starts with a device that reports a camera feature and one
 * back-facing camera at index 0, so ZAGBarScannerActivity.onResume can open it. The scanner is fed
 * NV21 preview frames drawn by frame through the camera shadow; the scanner's result intent is
 * then handed back to the main screen by hand, and the screens it opens are built from the intents
 * it started. The result screen and the history share rows through DatabaseHelper's history.db.
 */
package com.velranor.latest;

import static com.velranor.latest.AppWallTest.opened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

/** Scanning from the main screen, the result screen and the history. */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest {

	/**
	 * EAN is read as EAN_13 and QR as QR_CODE, the formats frame draws them in below.
	 */
	static final String EAN = "5901234123457", QR = "https://example.com/item/42";
	MainActivityAG main;

	@Before
	public void rearCamera() {
		// Tells the main screen that the device has a camera; cameraFailures turns the feature off
		// again to test the other branch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Index 0 facing back is the camera that ZAGBarScannerActivity.onResume picks with
		// Camera.open(0).
		ShadowCamera.addCameraInfo(0, back);
		main = Robolectric.buildActivity(MainActivityAG.class).setup().get();
	}

	/** A 640x480 NV21 preview frame whose Y plane shows the code; blank when format is null. */
	static byte[] frame(String text, BarcodeFormat format) throws Exception {
		// NV21 holds a full Y plane of 640 x 480 = 307200 bytes followed by 153600 bytes of
		// colour, 460800 bytes in all; PlanarYUVLuminanceSource in the scanner reads only the Y
		// plane.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// 255 is white, so the whole frame starts blank.
		Arrays.fill(nv21, (byte) 255);
		// A 1 x 1 matrix with no bit set draws nothing, which gives the blank frame.
		BitMatrix code = format == null ? new BitMatrix(1) : new MultiFormatWriter().encode(text,
				format, 300, 200);
		// Each set module becomes a black pixel, shifted 100 pixels right and down; a 300 x 200
		// code ends at column 399 and row 299, inside the 640 x 480 plane.
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					nv21[(y + 100) * 640 + x + 100] = 0;
		return nv21;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Presses a scan button and takes the scanner request it made. */
	ShadowActivity.IntentForResult press(int button) {
		main.findViewById(button).performClick();
		// The scan buttons start the scanner for a result, which is recorded apart from plain
		// started activities.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Clearing the queue leaves the next opened call to see only what happens after this
		// press.
		shadowOf(main).clearNextStartedActivities();
		return request;
	}

	static ZAGBarScannerActivity scanner(ShadowActivity.IntentForResult request) {
		// setup runs onCreate and onResume, so the camera field is filled when a back camera
		// exists.
		return Robolectric.buildActivity(ZAGBarScannerActivity.class, request.intent).setup().get();
	}

	@Test
	public void scanShowsResultAndSavesIt() throws Exception {
		ShadowActivity.IntentForResult request = press(R.id.scan_btn);
		// Without SCAN_MODES the scanner reads all ten formats in SYMBOLS.
		assertNull(request.intent.getIntArrayExtra("SCAN_MODES"));
		ZAGBarScannerActivity scanner = scanner(request);
		shadowOf(scanner.camera).invokePreviewCallback(frame(null, null));
		// A blank frame throws NotFoundException, which only resets the reader and leaves the
		// scanner running.
		assertFalse(scanner.isFinishing());
		shadowOf(scanner.camera).invokePreviewCallback(frame(EAN, BarcodeFormat.EAN_13));
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

		// Hands the scanner's SCAN_RESULT and SCAN_RESULT_TYPE to the main screen as its activity
		// result.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
				shadowOf(scanner).getResultIntent());
		Intent shown = opened(main, ResultActivity.class);
		assertEquals(R.anim.fadein, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shown).setup()
				.get();
		assertEquals(EAN, text(result.getWindow().getDecorView(), R.id.result_text));
		// The type 13 that the scanner returned for EAN_13 maps back to this name through
		// ZAGBarScannerActivity.formatName.
		assertEquals("EAN_13", text(result.getWindow().getDecorView(), R.id.result_format));

		// The result screen was built with no saved state and so saved one row; the history shows
		// it as its single entry.
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		assertEquals(1, history.listView.getAdapter().getCount());
		assertEquals(EAN, text(history.listView.getAdapter().getView(0, null, null), R.id.scan_id));
	}

	@Test
	public void qrScanReadsQrCodesOnlyAndReleasesCamera() throws Exception {
		ShadowActivity.IntentForResult request = press(R.id.qrscan_btn);
		// 64 is the symbol number mapped to QR_CODE in ZAGBarScannerActivity.SYMBOLS.
		assertArrayEquals(new int[] { 64 }, request.intent.getIntArrayExtra("SCAN_MODES"));
		ZAGBarScannerActivity scanner = scanner(request);
		// With only QR_CODE allowed, the EAN_13 frame is not found and the scanner stays open.
		shadowOf(scanner.camera).invokePreviewCallback(frame(EAN, BarcodeFormat.EAN_13));
		assertFalse(scanner.isFinishing());
		shadowOf(scanner.camera).invokePreviewCallback(frame(QR, BarcodeFormat.QR_CODE));
		assertEquals(QR, shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
		assertEquals(64, shadowOf(scanner).getResultIntent().getIntExtra("SCAN_RESULT_TYPE", 0));
		// onPause sets the field to null, so the camera is kept first to check its release.
		Camera camera = scanner.camera;
		scanner.onPause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void cameraFailures() {
		// With no camera info there are no cameras, so onResume opens none and the scanner
		// finishes with RESULT_CANCELED and ERROR_INFO.
		ShadowCamera.clearCameraInfo();
		ShadowActivity.IntentForResult request = press(R.id.scan_btn);
		ZAGBarScannerActivity scanner = scanner(request);
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED,
				shadowOf(scanner).getResultIntent());
		// The main screen shows the scanner's ERROR_INFO text as a toast and opens nothing.
		assertEquals("Unable to open the rear camera", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Without the camera feature the QR button shows its own toast instead of starting the
		// scanner.
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		main.findViewById(R.id.qrscan_btn).performClick();
		assertEquals("Rear Facing Camera Unavailable", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void mainScreenButtons() {
		main.findViewById(R.id.input_btn).performClick();
		opened(main, Inputmyself.class);
		// Opening typed input also sets up the input interstitial.
		assertNotNull(main.adHelper.inputInterstitial);
		main.findViewById(R.id.history_btn).performClick();
		opened(main, HistoryActivity.class);
		main.onBackPressed();
		opened(main, DynamicAppWall.class);
	}

	@Test
	public void historyShareDeleteAndDeleteAll() {
		// Rows go in through a helper of the test's own; getAllRecords orders by ROWID, so EAN is
		// position 0 and QR position 1.
		DatabaseHelper dbHelper = new DatabaseHelper(main);
		dbHelper.open();
		dbHelper.insertRecord(EAN, "first");
		dbHelper.insertRecord(QR, "second");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();

		// The long-click listener is called with null for the list and the view, so it works from
		// the position alone.
		history.listView.getOnItemLongClickListener().onItemLongClick(null, null, 1, 0);
		history.onContextItemSelected(new RoboMenuItem(R.id.Share));
		// Sharing starts a chooser whose EXTRA_INTENT holds the send intent with the row's text.
		Intent share = shadowOf(history).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("BarCode Number : " + QR));

		history.listView.getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
		// Deleting position 0 removes EAN and leaves QR as the only row.
		history.onContextItemSelected(new RoboMenuItem(R.id.Delete));
		assertEquals(1, history.listView.getAdapter().getCount());
		assertEquals(QR, text(history.listView.getAdapter().getView(0, null, null), R.id.scan_id));

		shadowOf(history).clickMenuItem(R.id.DeleteAll);
		// The test's own helper is still open, so it sees that DeleteAll emptied the table, after
		// which the history screen opens itself again.
		assertEquals(0, dbHelper.getAllRecords().getCount());
		opened(history, HistoryActivity.class);
		history.onBackPressed();
		opened(history, MainActivityAG.class);
	}
}
