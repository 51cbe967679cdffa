package stubdevice;

import android.app.ActivityThread;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's SMS inbox (content://sms/), which a run has no phone for: the texts the
 * stand-in server's SMS gateway sends arrive here unread, newest first, and the inbox tells its
 * observers, as the phone does when an SMS comes in.
 */
public class StubSmsInbox extends ContentProvider {

	private static final Uri INBOX = Uri.parse("content://sms/");

	private static final List<String[]> MESSAGES = new ArrayList<String[]>();

	/** An SMS comes in (called by the stand-in server's SMS gateway) */
	public static void deliver(String body) {
		synchronized (MESSAGES) {
			MESSAGES.add(0, new String[] { Integer.toString(MESSAGES.size() + 1), "106900000000", body, "0" });
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ActivityThread.currentApplication().getContentResolver().notifyChange(INBOX, null);
			}
		});
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "address", "body", "read" });
		synchronized (MESSAGES) {
			for (String[] m : MESSAGES) {
				cursor.addRow(m);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
