package com.syvatix.aphone.baseapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.activity.WelcomeActivity;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.UpYun;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The app's host under Robolectric: starts the stand-in server and the app at its launcher, plays a user's
 * steps on the foreground screen, keeps the activity stack (starts, finishes, results), prints and draws
 * the screen. Used by the tests and by AppRunner.
 */
public class Host {

	public final StubServer server;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	private final List<Integer> requestCodes = new ArrayList<>();

	private final List<Intent> requestIntents = new ArrayList<>();

	/** screens opened outside the app (browser, settings…) */
	public final List<Intent> outside = new ArrayList<>();

	/** the screen outside the app (album, camera…) that a screen of the app waits on for a result, and that screen */
	private Intent asked;

	private Activity askedBy;

	private int toastsSeen = 0;

	private Activity anyActivity;

	private Host(StubServer server) {
		this.server = server;
	}

	/**
	 * First start on a new device: a new stand-in server, the app's launcher
	 */
	public static Host launch() {
		return launch(s -> {
		});
	}

	/**
	 * First start, with the stand-in's store changed by setup before the app starts
	 */
	public static Host launch(java.util.function.Consumer<StubServer> setup) {
		try {
			Host host = new Host(StubServer.start(0));
			setup.accept(host.server);
			// as after the user's first touch
			ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
			System.setProperty("app.server", host.server.root());
			host.freshProcess();
			host.startLauncher();
			return host;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * First start that has passed the guide already
	 */
	public static Host launchAfterGuide() {
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("FIRST", false).commit();
		return launch();
	}

	private void startLauncher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		open(intent, -1);
		settle();
	}

	/**
	 * The user closes the app and opens it again: stored data stays, memory goes
	 */
	public void restart() {
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
			c.get().finish();
			c.pause().stop().destroy();
		}
		requestCodes.clear();
		requestIntents.clear();
		asked = null;
		freshProcess();
		startLauncher();
	}

	/**
	 * What a new process has: the app's static state as its classes declare it
	 */
	private void freshProcess() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			for (Field f : UserInfo.class.getDeclaredFields()) {
				reset(f, app, "sp_userInfo");
			}
			set(UserInfo.class, "mobile", "00000000000");
			set(UserInfo.class, "certStatus", -1);
			set(UserInfo.class, "sourceEx", -1);
			for (Field f : UpYun.class.getDeclaredFields()) {
				reset(f, app, "sp_upyun");
			}
			set(UpYun.class, "sourceEx", -1);
			set(ActivityTaskManager.class, "activityTaskManager", null);
			set(HttpQueue.class, "instance", null);
			set(Class.forName("com.syvatix.aphone.baseapp.activity.MainActivity"), "selectPpai", false);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void reset(Field f, Context ctx, String prefs) throws Exception {
		int m = f.getModifiers();
		if (!Modifier.isStatic(m) || Modifier.isFinal(m)) {
			return;
		}
		f.setAccessible(true);
		Class<?> t = f.getType();
		if (t == String.class) {
			f.set(null, "");
		} else if (t == boolean.class) {
			f.set(null, false);
		} else if (t.isPrimitive()) {
			f.set(null, t == double.class ? 0.0 : t == float.class ? 0f : t == long.class ? 0L : (Object) 0);
		} else if (t == android.content.SharedPreferences.class) {
			f.set(null, ctx.getSharedPreferences(prefs, Context.MODE_PRIVATE));
		} else {
			f.set(null, null);
		}
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	// ---------------------------------------------------------------- the stack

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) {
		String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		Class<? extends Activity> type;
		try {
			type = cls == null ? null : (Class<? extends Activity>) Class.forName(cls);
		} catch (ClassNotFoundException e) {
			type = null;
		}
		if (type == null) {
			outside.add(intent);
			if (requestCode >= 0) {
				asked = intent;
				askedBy = current();
			}
			return;
		}
		if (!stack.isEmpty()) {
			top().pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
		anyActivity = c.get();
		if (stack.size() > 0) {
			stack.get(stack.size() - 1).stop();
		}
		stack.add(c);
		requestCodes.add(requestCode);
		requestIntents.add(intent);
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	/**
	 * Runs the app until nothing more happens by itself: requests answered, screens started and finished
	 */
	public void settle() {
		for (int round = 0; round < 200; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!HttpQueue.getInstance().isIdle()) {
				sleep(20);
				continue;
			}
			if (!step()) {
				return;
			}
		}
		throw new IllegalStateException("the app did not settle");
	}

	private boolean step() {
		// every start goes to one list, read through any activity
		ShadowActivity.IntentForResult next = shadowOf(anyActivity).getNextStartedActivityForResult();
		if (next != null) {
			open(next.intent, next.requestCode);
			return true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing() || a.isDestroyed()) {
				finishAt(i);
				return true;
			}
		}
		return false;
	}

	private void finishAt(int i) {
		ActivityController<? extends Activity> c = stack.remove(i);
		int requestCode = requestCodes.remove(i);
		Intent request = requestIntents.remove(i);
		Activity gone = c.get();
		boolean wasTop = i == stack.size();
		if (!gone.isDestroyed()) {
			if (wasTop) {
				c.pause();
			}
			c.stop().destroy();
		}
		if (wasTop && !stack.isEmpty()) {
			ActivityController<? extends Activity> under = top();
			if (requestCode >= 0) {
				shadowOf(under.get()).receiveResult(request, shadowOf(gone).getResultCode(),
						shadowOf(gone).getResultIntent());
			}
			under.restart().resume().visible().windowFocusChanged(true);
		}
	}

	/** every screen of the app is closed */
	public boolean closed() {
		return stack.isEmpty();
	}

	public Activity current() {
		if (stack.isEmpty()) {
			throw new IllegalStateException("no screen is open");
		}
		return top().get();
	}

	// ---------------------------------------------------------------- the steps

	/** the windows in front: the top activity's and the dialogs and popups shown over it */
	@SuppressWarnings("unchecked")
	private List<View> windows() {
		List<View> roots = new ArrayList<>();
		if (stack.isEmpty()) {
			return roots;
		}
		View decor = current().getWindow().getDecorView();
		List<View> all;
		try {
			Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
			views.setAccessible(true);
			all = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		roots.add(decor);
		for (int i = all.indexOf(decor) + 1; i > 0 && i < all.size(); i++) {
			if (all.get(i).getVisibility() == View.VISIBLE && all.get(i).isAttachedToWindow()) {
				roots.add(all.get(i));
			}
		}
		return roots;
	}

	/** the shown view whose id has that name (the card SDK's code-built views take other resources' ids) */
	public View find(String idName) {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = findShown(roots.get(i), idName);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no view " + idName + " on the screen of " + current().getClass().getSimpleName());
	}

	private static View findShown(View v, String idName) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (idName.equals(idName(v))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findShown(g.getChildAt(i), idName);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static String idName(View v) {
		if (v.getId() > 0) {
			try {
				return v.getResources().getResourceEntryName(v.getId());
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	public Host tap(String idName) {
		View v = find(idName);
		if (!v.performClick() && !v.isClickable()) {
			throw new AssertionError(idName + " does nothing when tapped");
		}
		settle();
		return this;
	}

	public Host tapText(String text) {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = findText(roots.get(i), text);
			if (v != null) {
				click(v);
				settle();
				return this;
			}
		}
		throw new AssertionError("no \"" + text + "\" on the screen of " + current().getClass().getSimpleName());
	}

	private static View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** a tap on v: its own click, its nearest clickable parent's, or its list row's */
	private static void click(View v) {
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				if (!p.hasOnClickListeners() && list.performItemClick(p, pos, list.getItemIdAtPosition(pos))) {
					return;
				}
			}
			if (p.isClickable()) {
				p.performClick();
				return;
			}
		}
		throw new AssertionError("\"" + v + "\" does nothing when tapped");
	}

	public Host type(String idName, String text) {
		View v = find(idName);
		((TextView) v).setText(text);
		settle();
		return this;
	}

	/** the list or grid that is the view of that id, or the first one inside it */
	private AdapterView<?> list(String idName) {
		AdapterView<?> list = firstList(find(idName));
		if (list == null) {
			throw new AssertionError(idName + " holds no list");
		}
		return list;
	}

	private static AdapterView<?> firstList(View v) {
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> f = firstList(((ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** the user scrolls the list (or the scroll view) of that id to its end */
	public Host scroll(String idName) {
		View v = find(idName);
		if (v instanceof ScrollView) {
			((ScrollView) v).fullScroll(View.FOCUS_DOWN);
		} else {
			AdapterView<?> list = list(idName);
			list.setSelection(list.getCount() - 1);
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		}
		settle();
		return this;
	}

	/** row n (adapter position, headers counted) of a list or grid */
	public Host tapRow(String idName, int n) {
		AdapterView<?> list = list(idName);
		if (n >= list.getCount()) {
			throw new AssertionError(idName + " has " + list.getCount() + " rows, no row " + n);
		}
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(n, null, list);
		}
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, n, list.getItemIdAtPosition(n));
		}
		settle();
		return this;
	}

	public Host back() {
		List<View> roots = windows();
		if (roots.size() > 1) {
			View top = roots.get(roots.size() - 1);
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			current().onBackPressed();
		}
		settle();
		return this;
	}

	/** the user taps the app's nth notification (in the order posted) in the notification shade */
	public Host tapNotification(int n) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		StatusBarNotification[] shade = nm.getActiveNotifications();
		if (n < 1 || n > shade.length) {
			throw new AssertionError("the app has " + shade.length + " notifications, no notification " + n);
		}
		Arrays.sort(shade, Comparator.comparingLong(StatusBarNotification::getPostTime).thenComparingInt(StatusBarNotification::getId));
		Notification tapped = shade[n - 1].getNotification();
		if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			nm.cancel(shade[n - 1].getTag(), shade[n - 1].getId());
		}
		reportTask();
		try {
			tapped.contentIntent.send();
		} catch (Exception e) {
			throw new AssertionError("notification " + n + " opens nothing", e);
		}
		settle();
		return this;
	}

	/** the phone's task list as the app reads it: one task of the app's open screens, if any */
	private void reportTask() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> running = new ArrayList<>();
		List<ActivityManager.RecentTaskInfo> recent = new ArrayList<>();
		if (!stack.isEmpty()) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.baseActivity = stack.get(0).get().getComponentName();
			task.topActivity = current().getComponentName();
			running.add(task);
			ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
			info.baseIntent = requestIntents.get(0);
			recent.add(info);
		}
		shadowOf(am).setTasks(running);
		shadowOf(am).setRecentTasks(recent);
	}

	/**
	 * The album or camera that the foreground screen opened answers with that picture, as the phone's apps do:
	 * the album with the picture's Uri, the camera with it saved to EXTRA_OUTPUT or else with its preview of at most 50K pixels (Android's camera)
	 */
	public Host photo(File picture) {
		if (asked == null || askedBy != current()) {
			throw new AssertionError("no album or camera is open over " + current().getClass().getSimpleName());
		}
		if (!picture.isFile()) {
			throw new AssertionError("no picture file " + picture);
		}
		Intent result;
		try {
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
				Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				result = null;
				if (output != null) {
					try (OutputStream out = askedBy.getContentResolver().openOutputStream(output)) {
						Files.copy(picture.toPath(), out);
					}
				} else {
					Bitmap full;
					try (InputStream in = new FileInputStream(picture)) {
						full = BitmapFactory.decodeStream(in);
					}
					double scale = Math.min(1, Math.sqrt(50 * 1024.0 / (full.getWidth() * full.getHeight())));
					result = new Intent("inline-data").putExtra("data", Bitmap.createScaledBitmap(full,
							(int) (full.getWidth() * scale), (int) (full.getHeight() * scale), true));
				}
			} else if (Intent.ACTION_PICK.equals(asked.getAction()) || Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
				result = new Intent().setData(Uri.fromFile(picture.getAbsoluteFile()));
			} else {
				throw new AssertionError("the screen open outside the app is no album or camera: " + asked);
			}
		} catch (IOException e) {
			throw new AssertionError(picture + " can't be handed over", e);
		}
		Intent request = asked;
		asked = null;
		shadowOf(askedBy).receiveResult(request, Activity.RESULT_OK, result);
		settle();
		return this;
	}

	/** n seconds of app time pass */
	public Host waitSeconds(int n) {
		// real time passes too, for the app's own timer threads
		for (int i = 0; i < n * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(100);
			settle();
		}
		return this;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- what the screen shows

	/** the foreground: activity, dialogs, newest toast, every visible view's id name and text */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(stack.isEmpty() ? "(none)" : current().getClass().getName()).append('\n');
		List<View> roots = windows();
		for (int i = 0; i < roots.size(); i++) {
			sb.append(i == 0 ? "screen:\n" : "dialog or popup:\n");
			dump(roots.get(i), sb, "  ");
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return sb.toString();
	}

	/** the text of the newest toast, or null */
	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** the code (the digits) of the newest text in the phone's SMS inbox */
	public String smsCode() {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms/"), null,
				null, null, null)) {
			if (!c.moveToFirst()) {
				throw new AssertionError("no SMS on the phone");
			}
			return c.getString(c.getColumnIndex("body")).replaceAll("\\D", "");
		}
	}

	/** the page the web view of that id shows; Robolectric's web view loads nothing, so it is fetched here */
	public String page(String idName) {
		String url = shadowOf((WebView) find(idName)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(url + ": " + e);
		}
	}

	private static void dump(View v, StringBuilder sb, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = idName(v);
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		if (name != null || text != null && !text.isEmpty()) {
			sb.append(indent).append(name == null ? "-" : name);
			if (text != null) {
				sb.append(": \"").append(text.replace("\n", "\\n")).append('"');
			}
			if (v instanceof AdapterView) {
				sb.append(" [").append(((AdapterView<?>) v).getCount()).append(" rows]");
			}
			sb.append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), sb, indent + "  ");
			}
		}
	}

	/** all the texts shown, one string */
	public String texts() {
		StringBuilder sb = new StringBuilder();
		for (View root : windows()) {
			texts(root, sb);
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** draws the foreground windows into a PNG */
	public void png(File file) {
		List<View> roots = windows();
		if (roots.isEmpty()) {
			return;
		}
		View base = roots.get(0);
		int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		base.draw(canvas);
		for (int i = 1; i < roots.size(); i++) {
			View d = roots.get(i);
			canvas.save();
			canvas.translate(Math.max(0, (w - d.getWidth()) / 2f), Math.max(0, (h - d.getHeight()) / 2f));
			canvas.drawARGB(0, 0, 0, 0);
			d.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
