/*
 * Counts down a day/hour/minute/second span once per second on the Handler of the creating thread,
 * reporting each tick and the end to a TimeEvent. setDiffTime splits the seconds with
 * GeneralUtil.getDiff and posts run, which reposts itself every 1000 ms until all four fields
 * reach zero. setTimeEvent must come first, since run calls the listener unchecked.
 */
package com.syvatix.aphone.baseapp.common;

import android.os.Handler;

import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 自定义一个计时器 countdown里面有4个属性 mDay,mHour,mMin,mSecond
 */
public class CountDown implements Runnable{

	private boolean isRun = false;
	private long mDay;
	private long mHour;
	private long mMin;
	private long mSecond;
	private Handler handler=new Handler(); 

	/**
	 * 设置时间差并从新开始计时
	 */
	
	public void setDiffTime(long diffSecond) {
		// Removing the pending post first keeps two tick chains from running at once.
		if(isRun) {
			stopRun();
		}
		long[] times=GeneralUtil.getDiff(diffSecond);
		mDay = times[0];
		mHour = times[1];
		mMin = times[2];
		mSecond = times[3];
		startRun();
	}

	@Override
	public void run() {
		if (isRun) {
			// The decrement comes before the report, so a 5-second start reports 4 on the first
			// tick.
			computeTime();
			if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
				stopRun();
				timeEvent.timeFinish();
			} else {
				timeEvent.timeCount(this.mDay,this.mHour,this.mMin,this.mSecond);
				handler.postDelayed(this, 1000);
			}
		} else {
			stopRun();
		}
	}

	private void startRun() {
		isRun = true;
		handler.post(this);
	}

	public void stopRun() {
		isRun = false;
		handler.removeCallbacks(this);
	}

	private void computeTime() {
		if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
			return;
		}
		mSecond--;
		if (mSecond < 0) {
			mMin--;
			mSecond = 59;
			if (mMin < 0) {
				mMin = 59;
				mHour--;
				// A borrow runs through every unit: 1d 0h 0m 0s becomes 0d 23h 59m 59s.
				if (mHour < 0) {
					mHour = 23;
					mDay--;
				}
			}
		}
	}
	
	private TimeEvent timeEvent;
	
	/**
	 * 计时器实现类
	 */
	public void setTimeEvent(TimeEvent timeEvent) {
		this.timeEvent=timeEvent;
	}
	public interface TimeEvent {
		public void timeCount(long day,long hour,long min,long seconds);
		public void timeFinish();
	}
}
