/*
 * Stores received push news items in jpush_table and reads them back as PushNewsLocalBean objects.
 * Every method is static and uses DatabaseManager's shared connection. Only clear closes that
 * connection afterwards; insert, deleteByUrl and getAll leave it open. queryCursor hands back an
 * open cursor that its caller must close, which getAll does after copying every row.
 */
package com.lanterel.toutiao.common.cache.dao.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushNewsDao {
	
	
	/**
	 *Insert操作，添加推送新闻
	 */
	public static void insert(Context context,PushNewsLocalBean bean) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);

//		创建实例化对象的值
		ContentValues values = new ContentValues();
		values.put("v_link", bean.getV_link());
		values.put("v_topic", bean.getV_topic());
		values.put("v_source", bean.getV_source());
		values.put("d_uid", bean.getD_uid());
		values.put("push_type", bean.getPush_type());
		values.put("preload", bean.getPreload());
		values.put("url",bean.getUrl());
		// The stored time is the insert moment from getCurrentTimeString, not a bean value. For
		// example, 14:05 on the seventh day of the third month is stored as 03-07 14:05, with no
		// year.
		values.put("time", getCurrentTimeString());
		values.put("content", bean.getContent());
		// The connection is left open after the insert.
		SQLiteDatabase database = DatabaseManager.getDatabase(context);
		database.insert("jpush_table", null, values);
	}
	
	
	/**
	 * 清空表数据
	 */
	public synchronized static void clear(Context context){
		try {
			SQLiteDatabase db = DatabaseManager.getDatabase(context);
			db.delete("jpush_table", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Calling getDatabase in this check reopens a connection if none is held, so
			// closeDatabase then runs on a live one.
			if (DatabaseManager.getDatabase(context) != null){
				DatabaseManager.closeDatabase();
			}
		}
	}
	
	/**
	 * 根据url删除推送新闻
	 */
	public static void deleteByUrl(Context context,String url) {
		SQLiteDatabase database = DatabaseManager.getDatabase(context);
		// Removes every row whose url equals the argument exactly, so repeated pushes of the same
		// url are all deleted.
		database.delete("jpush_table", "url=?", new String[] {url});
	}
	
	/**
	 * 查询所有推送新闻
	 */
	public static List<PushNewsLocalBean> getAll(Context context) {
		List<PushNewsLocalBean> list = new ArrayList<PushNewsLocalBean>();
		Cursor newsCursor = queryCursor(context);
		// moveToFirst positions on row 0, and each pass ends with moveToNext. With 3 rows,
		// positions 0, 1 and 2 are read, and the last move steps past the end without being used.
		// The order is the table's natural order, since no sort is given.
		if (newsCursor != null && newsCursor.moveToFirst()) {
			for (int i = 0; i < newsCursor.getCount(); i++) {
				Map<String, String> map = new HashMap<String, String>();
                String v_link = newsCursor.getString(newsCursor
                        .getColumnIndex("v_link"));
                String v_topic = newsCursor.getString(newsCursor
                        .getColumnIndex("v_topic"));
                String v_source = newsCursor.getString(newsCursor
                        .getColumnIndex("v_source"));

                String d_uid = newsCursor.getString(newsCursor
                        .getColumnIndex("d_uid"));
                String push_type = newsCursor.getString(newsCursor
                        .getColumnIndex("push_type"));
                String preload = newsCursor.getString(newsCursor
                        .getColumnIndex("preload"));
                String url = newsCursor.getString(newsCursor
                        .getColumnIndex("url"));
                String time = newsCursor.getString(newsCursor
                        .getColumnIndex("time"));
                String content = newsCursor.getString(newsCursor
                        .getColumnIndex("content"));

				PushNewsLocalBean bean = new PushNewsLocalBean();
                bean.setV_link(v_link);
                bean.setV_topic(v_topic);
                bean.setV_source(v_source);
                bean.setD_uid(d_uid);
                bean.setPush_type(push_type);
                bean.setPreload(preload);
                bean.setUrl(url);
                bean.setTime(time);
                bean.setContent(content);

				list.add(bean);
				newsCursor.moveToNext();
			}
		}
		// Only the cursor is closed here; the shared connection stays open.
		if (newsCursor != null) {
			newsCursor.close();
		}
		return list;
	}

	/**
	 * 查询数据
	 */
	public static Cursor queryCursor(Context context) {
		// Any exception while opening or querying is swallowed and null is returned, which getAll
		// treats as no rows.
		Cursor cursor = null;
		try {
			// 创建数据库连接
			SQLiteDatabase database = DatabaseManager.getDatabase(context);
			cursor = database.query("jpush_table", new String[] {"v_link",
                    "v_topic","v_source","d_uid","push_type","preload","url","time","content"}, null, null, null,
                    null, null);

		} catch (Exception e) {

		}
		return cursor;
	}

	   /**
	    * Formats the current moment in the device's default time zone as month-day hour:minute.
	    */
	   public static String getCurrentTimeString() {
	        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
	        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	        String time = formatter.format(curDate);
	        return time;
	    }	

}
