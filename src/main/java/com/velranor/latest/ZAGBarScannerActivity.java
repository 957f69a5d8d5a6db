package com.velranor.latest;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans with the rear camera's preview. SCAN_MODES (ZBar symbol numbers, 64 for QR code) limits
 * the formats read; without it every format is read. Returns SCAN_RESULT and SCAN_RESULT_TYPE, or
 * ERROR_INFO with RESULT_CANCELED when the camera can't be opened.
 */
public class ZAGBarScannerActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	/** ZBar symbol numbers and the formats they stand for, index by index. */
	static final int[] SYMBOLS = { 8, 9, 12, 13, 38, 39, 57, 64, 93, 128 };
	static final BarcodeFormat[] FORMATS = { BarcodeFormat.EAN_8, BarcodeFormat.UPC_E,
		BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
		BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.CODE_93,
		BarcodeFormat.CODE_128 };

	Camera camera;
	SurfaceHolder holder;
	final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);

		int[] modes = getIntent().getIntArrayExtra("SCAN_MODES");
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		for (int i = 0; i < SYMBOLS.length; i++)
			for (int mode : modes == null ? SYMBOLS : modes)
				if (mode == SYMBOLS[i])
					formats.add(FORMATS[i]);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(
				DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				try {
					camera = Camera.open(i);
				} catch (RuntimeException e) {
					break;
				}
			}
		}
		if (camera == null) {
			setResult(RESULT_CANCELED,
					new Intent().putExtra("ERROR_INFO", "Unable to open the rear camera"));
			finish();
			return;
		}
		camera.setPreviewCallback(this);
		if (holder != null)
			startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// No preview on this surface; the next surfaceCreated tries again.
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	/** Decodes the frame's Y plane (NV21); a frame with no code leaves scanning going on. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
			int type = 0;
			for (int i = 0; i < FORMATS.length; i++)
				if (FORMATS[i] == result.getBarcodeFormat())
					type = SYMBOLS[i];
			setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText())
					.putExtra("SCAN_RESULT_TYPE", type));
			finish();
		} catch (NotFoundException e) {
			reader.reset();
		}
	}

	/** The name of the format with this ZBar symbol number. */
	static String formatName(int symbol) {
		for (int i = 0; i < SYMBOLS.length; i++)
			if (SYMBOLS[i] == symbol)
				return FORMATS[i].name();
		return "UNKNOWN";
	}
}
