/*
 * Lets a screen pick a picture by camera or gallery and turns the result into a reduced JPEG file.
 * take shows the chooser and starts the picker with CAMERA or ALBUM as the request code. The
 * host's result handler then passes the returned Intent and request code to GetImage, which runs
 * crop and hands an Intent carrying the file path under imagePath to the host's setPicture. The
 * host Activity must implement IPhotoActivity, and also IPhotoUpdatePage when the delete item is
 * offered.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import com.syvatix.aphone.baseapp.common.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照或从相册选图（21001 拍照，21002 相册），裁剪后交给界面的 setPicture（extra imagePath）
 */
public class AddPhoto {
	public static final int CAMERA = 21001;
	public static final int ALBUM = 21002;
	public static final int CROP = 21003;

	/**
	 * isAdd 为 false 时多一项“删除”，调用界面的 delPicture
	 */
	public static void take(final Activity act, boolean isAdd) {
		// Item positions follow choose's array: 0 is camera, 1 is album, and 2 is delete, which
		// exists only when isAdd is false.
		choose(act, isAdd, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 2) {
					((IPhotoUpdatePage) act).delPicture();
				} else {
					act.startActivityForResult(pickIntent(which), which == 0 ? CAMERA : ALBUM);
				}
			}
		});
	}

	/**
	 * mode 1 头像（正方形），0 普通图片
	 */
	public static void GetImage(Activity act, Intent data, int requestCode, int mode) {
		// crop has already logged the error and shown a toast when it returns null, so nothing
		// more happens on failure.
		Intent result = crop(act, data, requestCode, mode);
		if (result != null) {
			((IPhotoActivity) act).setPicture(result);
		}
	}

	static void choose(Context ctx, boolean isAdd, DialogInterface.OnClickListener listener) {
		String[] items = isAdd ? new String[] { "拍照", "从相册选择" } : new String[] { "拍照", "从相册选择", "删除" };
		new AlertDialog.Builder(ctx).setTitle("选择图片").setItems(items, listener).show();
	}

	static Intent pickIntent(int which) {
		if (which == 0) {
			return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 读出所选图片，裁剪缩放后存到缓存目录，返回带 imagePath 的 Intent；失败返回 null
	 */
	static Intent crop(Context ctx, Intent data, int requestCode, int mode) {
		try {
			Bitmap bm;
			if (requestCode == CAMERA) {
				// The camera path reads the bitmap from the result's "data" extra instead of from
				// a file or stream.
				bm = (Bitmap) data.getExtras().get("data");
			} else {
				InputStream in = ctx.getContentResolver().openInputStream(data.getData());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the image size, so the sample factor can be chosen
				// before pixels are decoded. That read consumes the stream, which is why it is
				// opened again below.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				int dim = mode == 1 ? Math.min(opts.outWidth, opts.outHeight) : Math.max(opts.outWidth, opts.outHeight);
				int target = mode == 1 ? 300 : 800;
				opts.inSampleSize = 1;
				// Doubles the factor while the size halved once more still meets the target. For
				// example, a 4000x3000 photo in mode 0 (dim 4000, target 800) stops at 4 and
				// decodes to about 1000x750.
				while (dim / (opts.inSampleSize * 2) >= target) {
					opts.inSampleSize *= 2;
				}
				opts.inJustDecodeBounds = false;
				in = ctx.getContentResolver().openInputStream(data.getData());
				bm = BitmapFactory.decodeStream(in, null, opts);
				in.close();
			}
			int w = bm.getWidth(), h = bm.getHeight();
			if (mode == 1) {
				int side = Math.min(w, h);
				// Avatar mode centre-crops the largest square and scales it to 300x300. For
				// example, a 500x375 image is cropped at x offset 62 to a 375 square.
				bm = Bitmap.createScaledBitmap(Bitmap.createBitmap(bm, (w - side) / 2, (h - side) / 2, side, side), 300, 300, true);
			} else if (Math.max(w, h) > 800) {
				float scale = 800f / Math.max(w, h);
				bm = Bitmap.createScaledBitmap(bm, (int) (w * scale), (int) (h * scale), true);
			}
			// The timestamp in the name gives each saved picture its own file in the cache
			// directory.
			File file = new File(ctx.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return new Intent().putExtra("imagePath", file.getAbsolutePath());
		} catch (Exception e) {
			Log.write(e);
			Toast.makeText(ctx, "图片读取失败", Toast.LENGTH_SHORT).show();
			return null;
		}
	}
}
