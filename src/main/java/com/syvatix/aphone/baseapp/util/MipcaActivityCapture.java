/*
 * Scans a QR code by taking frames from StubCamera, decoding them with ZXing and, on the first
 * success, returning the text as the "result" extra with RESULT_OK. Each attempt is queued on
 * HttpQueue as an HttpItem: its callback's get decodes a frame, and its update acts on
 * item.msgBag. A failed attempt posts the next one FRAME_MILLIS later. The scanning flag is set in
 * onResume and cleared in onPause or on success, and it stops both new attempts and late results.
 */
package com.syvatix.aphone.baseapp.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import stubdevice.StubCamera;

/**
 * 二维码扫描：取相机预览帧解码，扫到后以 "result" 返回文字
 */
public class MipcaActivityCapture extends Activity {

	/** 两次取帧的间隔 */
	private static final long FRAME_MILLIS = 500;

	private final Handler handler = new Handler();

	/**
	 * Checked by both nextFrame and update, so an attempt that finishes after onPause or after a
	 * result neither reschedules nor finishes a second time.
	 */
	private boolean scanning;

	private final Runnable nextFrame = new Runnable() {
		public void run() {
			if (!scanning) {
				return;
			}
			final HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				public MessageBag get() {
					MessageBag<String> bag = new MessageBag<String>();
					bag.item = decode(StubCamera.takeFrame());
					// A null item, whether from no frame or from no readable code, marks the
					// attempt as failed.
					bag.isOk = bag.item != null;
					return bag;
				}

				public void update() {
					if (!scanning) {
						return;
					}
					if (!item.msgBag.isOk) {
						handler.postDelayed(nextFrame, FRAME_MILLIS);
						return;
					}
					// Cleared before finishing so that any attempt still queued is ignored once
					// this one has delivered.
					scanning = false;
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", (String) item.msgBag.item);
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			};
			HttpQueue.getInstance().download(item);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		scanning = true;
		// Starts the first attempt at once; after that, new attempts are scheduled only from
		// update.
		handler.post(nextFrame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanning = false;
		// Removes an attempt that is only scheduled; one already handed to the queue is stopped by
		// the flag instead.
		handler.removeCallbacks(nextFrame);
	}

	/** 解出帧里的二维码文字，没有则为 null */
	private static String decode(StubCamera.Frame frame) {
		if (frame == null) {
			return null;
		}
		try {
			// Crops to the whole frame, unmirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.data, frame.width, frame.height, 0, 0, frame.width, frame.height, false);
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}
}
