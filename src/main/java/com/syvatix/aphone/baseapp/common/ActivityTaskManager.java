/*
 * Keeps a process-wide registry of open activities keyed by name, so code anywhere can look one
 * up, count them, or finish groups of them at once. Callers get the single instance through
 * getInstance and register each activity with putActivity. The close methods call finish on the
 * chosen activities through finisActivity, which skips null and already-finishing ones, and drop
 * them from the map. The main-activity lookup and the top-level exclusions compare against keys
 * built as BaseConfig's package name plus ".activity.…", so those methods only find activities
 * registered under names of that form.
 */
package com.syvatix.aphone.baseapp.common;

import android.app.Activity;

import com.syvatix.aphone.baseapp.activity.MainActivity;

import java.util.HashMap;
import java.util.Set;

/**
 * 用来管理新开的窗口.
 */
public class ActivityTaskManager {

	private static ActivityTaskManager activityTaskManager = null;
	/**
	 * Holds one entry per name, so registering the same name again replaces the earlier activity
	 * without finishing it; put returns the replaced one.
	 */
	private HashMap<String,Activity> activityMap = null;

	private ActivityTaskManager() {
		activityMap = new HashMap<String, Activity>();
	}
	
	/**
	 * 获取存储全部窗口的集合
	 */
	public HashMap getAllActivity()
	{
		// Returns the map itself rather than a copy, so changes made through it show up in every
		// other method here.
		return activityMap;
	}

	/**
	 * Synchronized so that two threads reaching first use at the same time cannot each build their
	 * own instance.
	 */
	public synchronized static ActivityTaskManager getInstance() {
		if (activityTaskManager == null) {
			activityTaskManager = new ActivityTaskManager();
		}
		return activityTaskManager;
	}

	public Activity putActivity(String activityName,Activity activity) {
		return activityMap.put(activityName, activity);
	}

	public Activity getActivity(String activityName) {
		return activityMap.get(activityName);
	}
	
	/**
	 * 获取一般意义上的主activity(MainActivity)
	 */
	public MainActivity getMianActivity()
	{
		return (MainActivity)activityMap.get(BaseConfig.getPackageName()+".activity.MainActivity");
	}

	public boolean isEmpty() {
		return activityMap.isEmpty();
	}

	public int size() {
		return activityMap.size();
	}

	public boolean containsName(String activityName) {
		return activityMap.containsKey(activityName);
	}

	public boolean containsActivity(Activity activity) {
		return activityMap.containsValue(activity);
	}

	/*************************************************************************
	 * Description: 关闭所有 Activity
	 ************************************************************************/
	public void closeAllActivity() {
		// Activities are finished while the map still holds them, and the map is emptied only
		// after the loop, so the key set is not changed during iteration.
		Set<String> actNames = activityMap.keySet();
		for (String string : actNames) {
			finisActivity(activityMap.get(string));
		}
		activityMap.clear();
	}

	/*************************************************************************
	 * Description: 关闭除名字为 activityName 外的所有Activity
	 * Input Parameters : activityName - 要保留的 Activity 的名字
	 ************************************************************************/
	public void closeAllActivityExceptOne(String activityName) {
		Set<String> actNames = activityMap.keySet();
		Activity reservedActivity = activityMap.get(activityName);
		for (String name : actNames) {
			if (!name.equals(activityName)) {
				finisActivity(activityMap.get(name));
			}
		}
		// Rebuilds the map with only the kept entry; if nothing was registered under activityName,
		// the entry put back holds null.
		activityMap.clear();
		activityMap.put(activityName, reservedActivity);
	}

	/*************************************************************************
	 * Description: 关闭除各个一级页面外的所有Activity
	 ************************************************************************/
	public void closeAllActivityExceptTop() {
		Set<String> actNames = activityMap.keySet();
		String packgeName=BaseConfig.getPackageName();
		// Iterates over a copied array of names because removeActivity deletes from the map, which
		// would break iteration over the live key set.
		for (String name : getActNames(actNames)) {
			if (!name.equals(packgeName+".activity.MainActivity") && !name.equals(packgeName+".activity.home.IndexActivity")&& !name.equals(packgeName+".activity.dynamic.IndexActivity")&& !name.equals(packgeName+".activity.buyer.IndexActivity")&& !name.equals(packgeName+".activity.seller.IndexActivity")&& !name.equals(packgeName+".activity.more.IndexActivity"))
				removeActivity(name);
		}
	}

	/*************************************************************************
	 * Description: 关闭除各个一级页面和参数指定页面外的所有Activity
	 ************************************************************************/
	public void closeAllActivityExceptTopAndCurrent(String currentActivity) {
		Set<String> actNames = activityMap.keySet();
		String packgeName=BaseConfig.getPackageName();
		String[] _activityNames= getActNames(actNames);
		for(int i=0;i<_activityNames.length;i++) {
			String name = _activityNames[i];
			// currentActivity is appended straight to the package name, so it must begin with a
			// dot, in the same form as ".activity.MainActivity".
			if (!name.equals(packgeName+currentActivity) && !name.equals(packgeName+".activity.MainActivity") && !name.equals(packgeName+".activity.home.IndexActivity")&& !name.equals(packgeName+".activity.dynamic.IndexActivity")&& !name.equals(packgeName+".activity.buyer.IndexActivity")&& !name.equals(packgeName+".activity.seller.IndexActivity")&& !name.equals(packgeName+".activity.more.IndexActivity"))
				removeActivity(name);
		}
	}

	public void removeActivity(String activityName) {
		// a short "activity.x.Y" name stands for the class under the code package
		Activity activity = activityMap.remove(activityName.startsWith("activity.") ? BaseConfig.getPackageName() + "." + activityName : activityName);
		// The activity is null when no entry matched, and finisActivity ignores that.
		finisActivity(activity);
	}
	
	/**
	 * 安全结束activity
	 */
	private final void finisActivity(Activity activity) {
		// The isFinishing check avoids calling finish a second time on an activity that is already
		// closing.
		if ( activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/*************************************************************************
	 * Description: 获取所有已启动的 Activity 名字
	 ************************************************************************/

	private String[] getActNames(Set<String> actNames) {
		// Copies the names into an array sized to the set, in the set's iteration order.
		String currActivity[] = new String[actNames.size()];
		int i = 0;
		for (String name : actNames) {
			currActivity[i] = name;
			i++;
		}
		return currActivity;
	}
}
