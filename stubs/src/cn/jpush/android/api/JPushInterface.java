package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import stubsdk.SdkHttp;

/**
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api): keeps the alias (also across
 * restarts), fetches the notifications pushed to that alias from the stand-in server's /jpush/
 * paths every few seconds, on resume and on a new alias, and for each sends the app the JPush
 * broadcasts: NOTIFICATION_RECEIVED at once, NOTIFICATION_OPENED when the user taps the
 * notification it posts.
 */
public class JPushInterface {

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/** How often the stand-in asks for new notifications. */
	public static final long POLL_MILLIS = 5000;

	private static Context app;

	private static Handler handler;

	private static String alias = "";

	private static int notificationId;

	public static void setAliasAndTags(Context ctx, String newAlias, Set<String> tags) {
		start(ctx);
		alias = newAlias == null ? "" : newAlias;
		app.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).commit();
		handler.post(pollNow);
	}

	public static String getAlias() {
		return alias;
	}

	public static void onResume(Context ctx) {
		start(ctx);
		handler.post(pollNow);
	}

	public static void onPause(Context ctx) {
		start(ctx);
	}

	/** Starts the polling once per application (a new application, as in a test, starts it again). */
	private static synchronized void start(Context ctx) {
		Context context = ctx.getApplicationContext();
		if (context == app) {
			return;
		}
		app = context;
		alias = app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "");
		handler = new Handler(Looper.getMainLooper());
		final Context owner = app;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (owner == app) {
					poll();
					handler.postDelayed(this, POLL_MILLIS);
				}
			}
		}, POLL_MILLIS);
	}

	/** Fetches within the tick on the main thread, so that pushes arrive in app time. */
	private static void poll() {
		if (alias.length() == 0) {
			return;
		}
		JSONObject ans = SdkHttp.post("/jpush/poll", "alias", alias);
		JSONArray list = ans.getIntValue("status") == 0 ? ans.getJSONArray("data") : null;
		for (int i = 0; list != null && i < list.size(); i++) {
			deliver(app, list.getJSONObject(i));
		}
	}

	private static final Runnable pollNow = new Runnable() {
		public void run() {
			poll();
		}
	};

	private static void deliver(Context context, JSONObject push) {
		Intent received = broadcast(context, ACTION_NOTIFICATION_RECEIVED, push);
		context.sendBroadcast(received);
		PendingIntent open = PendingIntent.getBroadcast(context, ++notificationId, broadcast(context, ACTION_NOTIFICATION_OPENED, push),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "jpush");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(push.getString("title"))
				.setContentText(push.getString("alert")).setContentIntent(open).setAutoCancel(true);
		nm.notify(notificationId, builder.build());
	}

	private static Intent broadcast(Context context, String action, JSONObject push) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, push.getString("title"));
		intent.putExtra(EXTRA_ALERT, push.getString("alert"));
		intent.putExtra(EXTRA_EXTRA, push.getString("extras"));
		return intent;
	}
}
