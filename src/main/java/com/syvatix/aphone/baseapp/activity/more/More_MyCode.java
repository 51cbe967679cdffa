/*
 * Shows the user's name and a QR code for a code string fetched from the server. doWork queues a
 * request through HttpQueue. On success the code is shown as text and also drawn as a square
 * bitmap two thirds of the display width. The refresh button sets regenerate and runs doWork
 * again, which passes the flag to User.getQrcode.
 */
package com.syvatix.aphone.baseapp.activity.more;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 我的二维码
 */
public class More_MyCode extends ThreadActivity {

	/**
	 * Once refresh sets it, it stays true, so every later request from this screen asks for a new
	 * code.
	 */
	private boolean regenerate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_mycode);
		mHttpQueue = HttpQueue.getInstance();
		((TextView) findViewById(R.id.mycode_txtname)).setText(UserInfo.getRealName());
		findViewById(R.id.mycode_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.mycode_btnrefresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regenerate = true;
				doWork();
			}
		});
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		// Copied into a final local because get runs later from the queue and the anonymous class
		// needs a fixed value.
		final boolean isNew = regenerate;
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				String code = (String) item.msgBag.item;
				((TextView) findViewById(R.id.mycode_txtcode)).setText(code);
				// For example, a display 1080 pixels wide gives a 720x720 code bitmap. An encoding
				// failure shows a toast instead of an image.
				try {
					((ImageView) findViewById(R.id.mycode_img)).setImageBitmap(encode(code, displayWidth * 2 / 3));
				} catch (WriterException e) {
					toastMessage("二维码生成失败");
				}
			}

			@Override
			public MessageBag get() {
				return new User().getQrcode(isNew);
			}
		};
		mHttpQueue.download(item);
	}

	/**
	 * 用 zxing 把文字画成二维码
	 */
	public static Bitmap encode(String content, int size) throws WriterException {
		// The writer returns a matrix of the requested size. Each set cell becomes a black pixel
		// and every other cell white, written row by row into one int array.
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The stride equals size because the rows in the array are packed with no padding.
		bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		return bitmap;
	}
}
