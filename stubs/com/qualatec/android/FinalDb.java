// Stand-in for the afinal library that the vendor copied into com.qualatec.android (renamed and extended), which no registry serves: only the members this project calls (see README).
package com.qualatec.android;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

/**
 * Stores plain objects in SQLite: one table per class (@Table, else the class name), one column per field but
 * static and @Transient ones, and an INTEGER key (@Id, else the field "id") that the database assigns.
 */
public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final Map<String, FinalDb> DATABASES = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = new HashSet<String>();

	private FinalDb(Context context, String name, int version, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase database) {
			}

			// With no listener, an upgrade here leaves every table and row as it was, unlike
			// afinal, which drops all tables when no listener is given.
			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(database, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String name, int version) {
		return create(context, name, false, version, null);
	}

	/**
	 * The debug flag is ignored here; in afinal it logs each SQL statement.
	 */
	public static synchronized FinalDb create(Context context, String name, boolean debug, int version,
			DbUpdateListener listener) {
		FinalDb finalDb = DATABASES.get(name);
		if (finalDb == null || !finalDb.db.isOpen()) {
			finalDb = new FinalDb(context.getApplicationContext(), name, version, listener);
			DATABASES.put(name, finalDb);
		}
		return finalDb;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	/** Inserts the entity and writes the key the database gave it back into its key field. */
	public boolean saveBindId(Object entity) {
		Field key = keyField(entity.getClass());
		long rowId = db.insert(table(entity.getClass()), null, values(entity, key));
		if (rowId == -1) {
			return false;
		}
		try {
			if (key.getType() == int.class || key.getType() == Integer.class) {
				key.set(entity, (int) rowId);
			} else {
				key.set(entity, rowId);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	public void update(Object entity) {
		Field key = keyField(entity.getClass());
		try {
			db.update(table(entity.getClass()), values(entity, key), column(key) + "=?",
					new String[] { String.valueOf(key.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T> List<T> findAll(Class<T> type) {
		return findAllByWhere(type, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> type, String where, String orderBy) {
		Cursor cursor = db.query(table(type), null, where, null, null, null, orderBy);
		List<T> result = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T entity = type.getDeclaredConstructor().newInstance();
				for (Field field : fields(type)) {
					int index = cursor.getColumnIndex(column(field));
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				result.add(entity);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private String table(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		String name = table != null ? table.name() : type.getSimpleName();
		if (checkedTables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			Field key = keyField(type);
			sql.append(column(key)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : fields(type)) {
				if (!field.equals(key)) {
					sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
				}
			}
			db.execSQL(sql.append(')').toString());
		}
		return name;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && field.getAnnotation(Transient.class) == null) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field keyField(Class<?> type) {
		Field named = null;
		for (Field field : fields(type)) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
			if (field.getName().equals("id") || field.getName().equals("_id")) {
				named = field;
			}
		}
		if (named == null) {
			throw new IllegalArgumentException(type + " has no key field");
		}
		return named;
	}

	private static String column(Field field) {
		Id id = field.getAnnotation(Id.class);
		return id != null && id.column().length() > 0 ? id.column() : field.getName();
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		return type == float.class || type == double.class || type == Float.class || type == Double.class ? "REAL"
				: "INTEGER";
	}

	private static ContentValues values(Object entity, Field key) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				if (field.equals(key)) {
					continue;
				}
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(column(field));
				} else if (value instanceof Boolean) {
					values.put(column(field), (Boolean) value ? 1 : 0);
				} else if (value instanceof Number && sqlType(field.getType()).equals("INTEGER")) {
					values.put(column(field), ((Number) value).longValue());
				} else if (value instanceof Number) {
					values.put(column(field), ((Number) value).doubleValue());
				} else {
					values.put(column(field), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getString(index);
	}
}
