/*
 * Caches a ranking list in table_userrank. saveAll replaces the whole table with a new list, and
 * queryUserRank reads back the entries for one cycle_type and top_type pair in sortid order,
 * capped at a count. The table's drop and create SQL are public strings for whatever builds the
 * schema. Both methods reach the connection through DatabaseManager and close it when done, so
 * each call opens it afresh.
 */
package com.lanterel.toutiao.common.cache.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanterel.common.base.BaseDao;
import com.lanterel.toutiao.business.sensastion.data.model.UserRankInfo;
import com.lanterel.toutiao.common.cache.dao.helper.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户排名DAO
 */
public class UserRankDao extends BaseDao {

	public static String dropTableSql = "drop table if exists table_userrank";
	/**
	 * The column order here matches the columns array, which queryUserRank reads by position.
	 */
	public static String createTableSql = "create table table_userrank"
			+ "(username TEXT,"
			+ "userface TEXT,"
			+ "userbonus text,"
			+ "top_type integer," + "cycle_type integer," + "sortid integer)";
	private static UserRankDao instance;

	/**
	 * Positions 0 to 5 are read by index in queryUserRank. Reordering this array changes which
	 * field each getter returns.
	 */
	private static final String[] columns = new String[] { "username",
			"userface", "userbonus", "top_type","cycle_type", "sortid" };

	/**
	 * Only the manager is kept, and the connection is fetched per call because closeDatabase drops
	 * it after each use.
	 */
	private DatabaseManager dbManager;

	private UserRankDao(Context context) {
		super();
		dbManager = DatabaseManager.getInstance(context);
	}

	public static UserRankDao getInstance(Context context) {
		if (instance == null) {
			synchronized (UserRankDao.class) {
				if(instance == null){
					instance = new UserRankDao(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Maps each field to its column name. A null rank gives null, which saveAll skips.
	 */
	public ContentValues toContentValues(UserRankInfo rank) {
		if (rank == null)
			return null;
		ContentValues values = new ContentValues();
		values.put("username", rank.getUserName());
		values.put("userface", rank.getUserface());
		values.put("userbonus", rank.getUserbonus());
		values.put("top_type", rank.getTop_type());
		values.put("cycle_type", rank.getCycle_type());
		values.put("sortid", rank.getSortId());

		return values;
	}

	/**
	 * A null or empty list returns at once, so the rows already stored are kept.
	 */
	public synchronized void saveAll(List<UserRankInfo> userrank) {
		if (userrank == null || userrank.size() <= 0)
			return;
		try {
			SQLiteDatabase db = dbManager.getDatabase();
			// The delete runs before beginTransaction and is committed on its own ahead of the
			// inserts.
			db.delete("table_userrank", null, null);
			db.beginTransaction();
			for (UserRankInfo rank : userrank) {
				ContentValues values = toContentValues(rank);
				if (values != null) {
					db.insert("table_userrank", null, values);
				}
			}
			// Marking success before endTransaction commits all the inserts together.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbManager != null)
				dbManager.closeDatabase();
		}
	}

	/**
	 * 查询用户排名榜
	 */
	public List<UserRankInfo> queryUserRank(int cycle_type,int top_type, int count) {
		Cursor cursor = null;
		List<UserRankInfo> userrank = new ArrayList<UserRankInfo>();
		try {
			String selection = "cycle_type=? and top_type =? ";
			// Both ints are bound as strings. For example, cycle_type 1 and top_type 2 become
			// {"1", "2"}.
			String[] selectionArgs = new String[] { cycle_type + "", top_type + "" };

			cursor = dbManager.getDatabase().query("table_userrank", columns, selection,
					selectionArgs, null, null, "sortid asc");
			// The count of rows taken is checked after each add. With count 10 the loop stops
			// after the tenth row, and a count of 0 or less still yields one row if any match.
			int index = 0;
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String userface = cursor.getString(1);
				String userbonus = cursor.getString(2);
				int top_type_ = cursor.getInt(3);
				int cycle_type_ = cursor.getInt(4);
				int sortid = cursor.getInt(5);

				userrank.add(new UserRankInfo(name, userface, userbonus,
						top_type_, cycle_type_, sortid));
				index++;
				if (index >= count) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbManager != null)
				dbManager.closeDatabase();
		}
		return userrank;
	}

}
