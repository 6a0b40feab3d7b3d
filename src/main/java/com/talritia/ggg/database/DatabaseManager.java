/*
 * Wraps one writable SQLite database, opened from GameDatabaseHelper when the manager is built and
 * kept for its lifetime. queryObjects runs raw SQL and turns each row into an object through
 * mapRow, which matches columns to fields by name and fills them through public setters.
 * queryAndLog writes rows to the log and hands the cursor back, and execute runs statements that
 * return nothing. getInstance shares one lazily built manager, though the public constructor also
 * allows separate ones.
 */
package com.talritia.ggg.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talritia.ggg.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public final class DatabaseManager {
	private static DatabaseManager instance = null;
	private final GameDatabaseHelper helper;
	private final SQLiteDatabase db;
	private final String tag;

	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	public DatabaseManager() {
		this.tag = getClass().getSimpleName();
		this.helper = new GameDatabaseHelper();
		// The database is opened here, so building the manager touches storage at once and every
		// later call reuses this handle.
		this.db = helper.getWritableDatabase();

	}

	/**
	 * Builds an instance of the given class from the current row, calling the
	 * setter of every field that has a column of the same name.
	 */
	private Object mapRow(Class pojo, Cursor cursor) throws IllegalAccessException, InstantiationException {
		Field[] fields = pojo.getDeclaredFields();
		// The class needs an accessible no-argument constructor; a failure here is thrown to the
		// caller, not logged per field.
		Object instance = pojo.newInstance();
		String capitalizedFieldName = "";
		for (int i = 0; i < fields.length; i++) {
			String field = "";
			try {
				field = fields[i].getName();
				if ("serialVersionUID".equals(field))
					continue;
				// A field named gold gives setGold, taking the field's own type; getMethod finds
				// only public setters, and a missing one throws into the catch below, which logs
				// and moves on to the next field.
				capitalizedFieldName = ("set" + field.substring(0, 1).toUpperCase(Locale.getDefault()) + field
						.substring(1));
				Class dataType = fields[i].getType();
				String dataTypeName = dataType.toString();
				Method method = pojo.getMethod(capitalizedFieldName, dataType);
				method.setAccessible(true);
				// Fields with no column of the same name keep whatever the constructor gave them.
				if (cursor.getColumnIndex(field) == -1) {
					continue;
				}
				// The branch is chosen by substring of the type's name, so long and java.lang.Long
				// read with getLong, and int and Integer read with getInt; a type matching no
				// branch, such as boolean, is left untouched.
				if ((dataTypeName.indexOf("Long") != -1) || (dataTypeName.indexOf("long") != -1)) {
					method.invoke(instance, cursor.getLong(cursor.getColumnIndex(field)));
				} else if ((dataTypeName.indexOf("Integer") != -1) || (dataTypeName.indexOf("int") != -1)) {
					method.invoke(instance, cursor.getInt(cursor.getColumnIndex(field)));
				} else if (dataTypeName.indexOf("String") != -1) {
					method.invoke(instance, cursor.getString(cursor.getColumnIndex(field)));
				} else if (dataTypeName.indexOf("Float") != -1) {
					method.invoke(instance, cursor.getFloat(cursor.getColumnIndex(field)));
				}
			} catch (Exception e) {
				Logger.info(tag, ("处理sql语句遇到未知异常，" + field + ":" + e));
			}
		}
		return instance;
	}

	/**
	 * Runs a query and maps every row to an instance of the given class.
	 */
	public final ArrayList queryObjects(String sql, Class pojo) {
		ArrayList arrayList = new ArrayList();
		Cursor cursor = null;
		try {
			// Any exception stops the loop, the rows mapped so far are returned, and the finally
			// block closes the cursor either way.
			cursor = this.db.rawQuery(sql, null);
			while (true) {
				if (!cursor.moveToNext())
					break;
				Object row = mapRow(pojo, cursor);
				arrayList.add(row);
			}
		} catch (Exception e) {
			Logger.info(tag, "执行查询语句遇到未知异常：" + sql);

		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return arrayList;
	}

	/**
	 * query and log Cursor
	 */
	public final Cursor queryAndLog(String sql) {
		Cursor cursor = null;

		try {
			cursor = this.db.rawQuery(sql, null);
			Logger.error(tag, "查询结果长度" + cursor.getColumnCount() + "~" + cursor.getCount());
			int rowcount = 0;
			while (cursor.moveToNext()) {
				// The log line assumes at least six columns with ints in the first two; fewer
				// columns throw into the catch, which only prints the trace.
				Logger.error(tag, "查询语句," + "查询第" + rowcount + "行" + cursor.getInt(0) + "," + cursor.getInt(1) + ","
						+ cursor.getString(2) + "," + cursor.getString(3) + "," + cursor.getString(4) + ","
						+ cursor.getString(5));
				rowcount++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor comes back open and already past its last row, so the caller must close it
		// and move it back before reading; if rawQuery itself failed, null is returned.
		return cursor;
	}

	/**
	 * execSQL
	 */
	public final void execute(String sql) {
		this.db.execSQL(sql);
	}
}
