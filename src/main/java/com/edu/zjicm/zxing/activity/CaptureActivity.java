/*
 * Opens the camera once the activity is resumed and its preview surface exists, then tries to
 * decode every preview frame. hasSurface carries surface state across pause and resume. onResume
 * starts the camera directly if the surface is already there, and otherwise waits for
 * surfaceCreated. onPause detaches the frame callback and releases the camera. The first
 * successful decode detaches the callback, so only one result is returned.
 */
package com.edu.zjicm.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码: shows the camera preview and decodes its frames with zxing; the first code read is handed
 * back as the String extra "result" with RESULT_OK. Extras: "title", "hint" (the texts shown).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Non-null from initCamera until onPause. onPreviewFrame returns early while it is null.
	 */
	private Camera camera;
	private boolean hasSurface;
	/**
	 * The preview size is read once in initCamera and tells the decoder how to read each frame
	 * buffer.
	 */
	private int previewWidth, previewHeight;
	/**
	 * One reader is reused for every frame and reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		Intent intent = getIntent();
		// Both extras are optional. Without them, the texts from the layout stay.
		if (intent.getStringExtra("title") != null) {
			((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		}
		if (intent.getStringExtra("hint") != null) {
			((TextView) findViewById(R.id.hint)).setText(intent.getStringExtra("hint"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// The preview can start only once the surface exists.
		if (hasSurface) {
			initCamera(holder);
		} else {
			// surfaceCreated then calls initCamera once the surface is ready.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The frame callback is removed before stopping and releasing, and camera is set to
			// null, so frames that still arrive are ignored.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// The callback is removed while no surface came, so the next onResume's addCallback does
		// not register a second one.
		if (!hasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			// If opening the camera or attaching the display throws, the stack trace is printed
			// and no preview or frame callback is started.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		// The callback is set before the preview starts, so the first frames are already decoded.
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface stops a second initCamera if surfaceCreated arrives while a camera is already
		// set up for this surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here. The camera itself is released in onPause.
		hasSurface = false;
	}

	// 每一帧预览图像都尝试解码, 第一次成功即返回结果
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (camera == null || data == null) {
			return;
		}
		// The whole frame is used, with no crop and no mirroring. Only its luminance plane is
		// read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth,
				previewHeight, 0, 0, previewWidth, previewHeight, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// A frame with no readable code just waits for the next frame.
			return;
		} finally {
			// reset runs after both successful and failed attempts, so state from one frame does
			// not carry into the next.
			reader.reset();
		}
		// The callback is detached before finishing, so a second frame cannot produce a second
		// result.
		camera.setPreviewCallback(null);
		Intent intent = new Intent();
		intent.putExtra("result", result.getText());
		setResult(RESULT_OK, intent);
		finish();
	}
}
