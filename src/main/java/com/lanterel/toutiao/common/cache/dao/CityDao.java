/*
 * Looks up rows of the city table in the shared database by exact name and returns a province, a
 * city code, a presence flag, or every row mapped to CityInfo. Each method takes the one
 * connection from DatabaseManager, reads with a cursor, and in its finally block closes both the
 * cursor and that shared connection, so the next call opens it again. Any exception is printed and
 * turns into the method's empty default result.
 */
package com.lanterel.toutiao.common.cache.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanterel.toutiao.business.newsstream.data.model.CityInfo;
import com.lanterel.toutiao.common.cache.dao.helper.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市库
 */
public class CityDao {

	/**
	 * Application context, passed to DatabaseManager on every query.
	 */
	private Context context;
	private static CityDao instance;

	private CityDao(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is used, converted to the application context. Later
	 * arguments are ignored.
	 */
	public static CityDao getInstance(Context context) {
		if (instance == null) {
			synchronized (CityDao.class) {
				if (instance == null) {
					instance = new CityDao(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * 根据城市名称获取其所在省份名称
	 */
	public String getProvinceByCity(String city) {
		// The empty string is returned for a null or empty name, for no matching row and for any
		// exception.
		String province = "";
		if (TextUtils.isEmpty(city))
			return province;
		Cursor cursor = null;
		DatabaseManager dbManager = null;
		try {
			dbManager = DatabaseManager.getInstance(context);
			// The name is bound as a parameter and must match exactly. If several rows share a
			// name, only the first row the cursor returns is used.
			cursor = dbManager.getDatabase().rawQuery("select * from city where name = ? ",
					new String[] { city });
			if (cursor != null && cursor.moveToNext()) {
				province = cursor.getString(cursor.getColumnIndex("province"));
				return province;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			// closeDatabase is static and nulls the shared connection. This also closes a
			// connection another caller got earlier from DatabaseManager.
			if (dbManager != null)
				dbManager.closeDatabase();
		}
		return province;
	}

	/**
	 * 查询城市是否存在
	 */
	public boolean hasCity(String city) {
		// False for a null or empty name, for no matching row, and when the query throws.
		boolean isExist = false;
		if (TextUtils.isEmpty(city))
			return isExist;
		Cursor cursor = null;
		DatabaseManager dbManager = null;
		try {
			dbManager = DatabaseManager.getInstance(context);
			cursor = dbManager.getDatabase().rawQuery("select * from city where name = ?  ",
					new String[] { city });
			if (cursor != null && cursor.moveToNext()) {
				isExist = true;
				return isExist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbManager != null)
				dbManager.closeDatabase();
		}
		return isExist;
	}

	/**
	 * 根据城市名称获取其城市编码
	 */
	public String getCodeByCity(String city) {
		// The empty string is returned for a null or empty name, for no matching row and for any
		// exception.
		String code = "";
		if (TextUtils.isEmpty(city))
			return code;
		Cursor cursor = null;
		DatabaseManager dbManager = null;
		try {
			dbManager = DatabaseManager.getInstance(context);
			cursor = dbManager.getDatabase().rawQuery("select * from city where name = ?",
					new String[] { city });
			if (cursor != null && cursor.moveToNext()) {
				code = cursor.getString(cursor.getColumnIndex("code"));
				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbManager != null)
				dbManager.closeDatabase();
		}
		return code;
	}

	/**
	 * 获取所有城市信息
	 */
	public List<CityInfo> getAllCities() {
		// Rows read before an exception stay in the list. If the table is empty or fails at once,
		// the list is empty rather than null.
		List<CityInfo> cityList = new ArrayList<CityInfo>();
		Cursor cursor = null;
		DatabaseManager dbManager = null;
		try {
			dbManager = DatabaseManager.getInstance(context);
			cursor = dbManager.getDatabase().rawQuery("select * from city", null);
			while (cursor != null && cursor.moveToNext()) {
				CityInfo city = new CityInfo();
				city.setCode(cursor.getString(cursor.getColumnIndex("code")));
				city.setCity(cursor.getString(cursor.getColumnIndex("name")));
				city.setProvince(cursor.getString(cursor
						.getColumnIndex("province")));
				// The group column becomes the CityInfo base index tag.
				city.setBaseIndexTag(cursor.getString(cursor
						.getColumnIndex("group")));
				cityList.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbManager != null)
				dbManager.closeDatabase();
		}
		return cityList;
	}

}
