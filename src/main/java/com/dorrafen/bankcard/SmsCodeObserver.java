/*
 * On each content change, reads the body of the newest inbox SMS and writes the first run of six
 * digits found in it into the code input. The Handler given to the constructor decides which
 * thread onChange runs on.
 */
package com.dorrafen.bankcard;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.sdk.YijiPayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the code input with the six digits of the newest SMS when one arrives.
 */
final class SmsCodeObserver extends ContentObserver {

	private final YijiPayActivity activity;
	private final EditText codeInput;

	SmsCodeObserver(BasePage page, YijiPayActivity activity, Handler handler, EditText codeInput) {
		super(handler);
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		try {
			// Sorting by date descending lets moveToFirst land on the latest message; only the
			// body column is fetched, so it is column 0.
			Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// find stops at the first six consecutive digits anywhere in the body, so a
					// body holding 1234567 yields 123456.
					Matcher m = Pattern.compile("\\d{6}").matcher(cursor.getString(0));
					if (m.find()) {
						codeInput.setText(m.group());
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
