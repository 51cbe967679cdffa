/*
 * Sets up process-wide state when the application starts. It stores the application context, opens
 * or creates the local database that caches regions, and initialises the shared image loader with
 * default settings. Activities read these static fields later, so they are only usable after this
 * onCreate has run.
 */
package com.syvatix.aphone.baseapp;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：全局上下文、本地区域缓存库、图片加载
 */
public class APPProxy extends Application {

	public static Context ctx;

	public static SQLiteDatabase db;

	/**
	 * 与 db 同一连接，事务覆盖其写入
	 */
	public static SQLiteDatabase dbHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = getApplicationContext();
		// The database is at version 1 and onUpgrade is empty, so the tables below are created
		// only when the file does not exist yet.
		db = new SQLiteOpenHelper(ctx, "baseapp.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("create table regionVersion(version REAL)");
				d.execSQL("insert into regionVersion(version) values(0)");
				d.execSQL("create table region(id INTEGER PRIMARY KEY, name TEXT, parentId INTEGER, anArea TEXT, haveNode INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		dbHelper = db;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ctx));
	}

	/**
	 * 退出登录：断开聊天账号
	 */
	public static void logout() {
		EMChatManager.getInstance().logout();
	}
}
