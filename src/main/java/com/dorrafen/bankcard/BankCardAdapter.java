/*
 * Builds the rows of the supported bank list from a shared list of CardBinInfo objects. Each row
 * shows the bank name and the per-transaction and daily limits, and its top bar is coloured by
 * card type. A .png or .jpg icon is first looked up in the app cache directory under the last
 * segment of its URL. On a miss, an ImageDownloadTask is posted to the host view with this adapter
 * as its callback. onDownloaded then writes the bytes under that same file name and shows the
 * decoded bitmap. Both paths register their bitmaps with ResLoader.managePic, which the host
 * releases through cleanUpManagedPic on goBack.
 */
package com.dorrafen.bankcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.download.DownloadCallback;
import com.dorrafen.download.DownloadTask;
import com.dorrafen.download.ImageDownloadTask;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

final class BankCardAdapter extends BaseAdapter implements DownloadCallback {
	/**
	 * This is the host's own list object, which the host sorts in place, so its changes show here
	 * after notifyDataSetChanged.
	 */
	private List<CardBinInfo> cards;
	private BankListView hostView;

	// Caches the downloaded icon on disk and shows it in the task's image view.
	@Override
	public final void onDownloaded(DownloadTask task, Object result) {
		if (result instanceof byte[]) {
			byte[] bytes = (byte[]) result;
			Bitmap b = null;

			String resName = task.getUrl();
			// The file name is the text after the last '/', so "a/b/icbc.png" gives "icbc.png".
			// With no '/', lastIndexOf returns -1 and the whole string is used.
			String fileName = resName.substring(
			    resName.lastIndexOf('/') + 1, resName.length());
			File file = hostView.getContext().getCacheDir();
			if (!file.exists()) {
				file.mkdir();
			}
			FileOutputStream fos = null;
			try {
				// If the file already exists it is opened and overwritten, so a fresh download
				// replaces a stale cache entry.
				file = new File(file.getAbsolutePath(), fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				fos.write(bytes);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The bitmap is decoded from memory even when the cache write failed. An
			// OutOfMemoryError is caught, which leaves the image view as it was.
			try {
				b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (b != null) {
					ResLoader.managePic(task.getUrl(), b);
					((ImageDownloadTask) task).imageView.setImageBitmap(b);
				} else {
					Log.e("ResLoader", task.getUrl() + " download or decode error!");
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final int getCount() {
		// A null list is shown as an empty list.
		return cards == null ? 0 : cards.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the CardBinInfo, so callers must index the list
		// themselves.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Bitmap b = null;
		// The layout may come back as a resource id, which is inflated here, or as a ready View.
		// convertView is never reused, so every call builds a new row.
		Object v = ResLoader.getLayout(R.layout.activity_seckill);
		View ret;
		if (v instanceof Integer)
			ret = (View) LayoutInflater.from(hostView.context)
			    .inflate(((Integer) v).intValue(), null);
		else
			ret = (View) v;
		CardBinInfo cardBinInfo = (CardBinInfo) cards.get(position);
		View topbar = ret
		    .findViewById(com.syvatix.aphone.baseapp.R.dimen.margin21);
		// Only "DEBIT_CARD" gets the first colour; any other type, null included, gets the second.
		if ("DEBIT_CARD".equals(cardBinInfo.cardType))
			topbar.setBackgroundColor(ResLoader
			    .getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
		else {
			topbar.setBackgroundColor(ResLoader
			    .getColor(R.anim.push_right_in));
		}
		ImageView bankThumb = (ImageView) ret
		    .findViewById(R.dimen.image_thumbnail_size);
		// Icons that are null or not .png/.jpg are never loaded, and the thumbnail keeps its
		// layout default.
		if ((cardBinInfo.smallIcon != null)
		    && ((cardBinInfo.smallIcon.endsWith(".png")) || (cardBinInfo.smallIcon
		        .endsWith(".jpg")))) {
			try {
				String resName = cardBinInfo.smallIcon;
				File file = hostView.getContext().getCacheDir();
				String fileName = resName.substring(
				    resName.lastIndexOf('/') + 1, resName.length());
				file = new File(file.getAbsolutePath(), fileName);
				// This cache name must match the one onDownloaded writes, because both take the
				// last path segment of the same URL.
				if (file.exists()) {
					b = BitmapFactory.decodeFile(file.getAbsolutePath());
					ResLoader.managePic(resName, b);
				}
				if (b != null)
					bankThumb.setImageBitmap(b);
				else {
					// The task runs on the host view's message queue, and its result comes back to
					// onDownloaded with bankThumb as the target.
					hostView.post(new ImageDownloadTask(this, hostView.context,
					    cardBinInfo.smallIcon, bankThumb));
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		((TextView) ret.findViewById(com.syvatix.aphone.baseapp.R.dimen.margin20)).setText(cardBinInfo.bankName);
		((TextView) ret.findViewById(R.dimen.image_thumbnail_spacing))
		    .setText("笔限 " + cardBinInfo.singleMaxAmount);
		((TextView) ret.findViewById(com.syvatix.aphone.baseapp.R.dimen.alphabet_size))
		    .setText("日限 " + cardBinInfo.dailyMaxAmount);
		return ret;
	}

	public BankCardAdapter(BankListView activity, List cards) {
		this.hostView = activity;
		this.cards = cards;
	}
}
