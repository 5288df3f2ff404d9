// Stand-in for LitePal: DataSupport, each model class stored in its own SQLite table (columns = its fields).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
	private static final Set<String> tables = new HashSet<>();
	private static SQLiteDatabase tablesDb;
	private long baseObjId;

	public static class Query {
		private final String[] conditions;

		Query(String[] conditions) {
			this.conditions = conditions;
		}

		public <T> List<T> find(Class<T> c) {
			return query(c, conditions, "id", null);
		}
	}

	public static Query where(String... conditions) {
		return new Query(conditions);
	}

	public static <T> T findLast(Class<T> c) {
		List<T> list = query(c, new String[0], "id desc", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public static int deleteAll(Class<?> c, String... conditions) {
		return db(c).delete(c.getSimpleName(), selection(conditions), args(conditions));
	}

	public static int updateAll(Class<?> c, ContentValues values, String... conditions) {
		return db(c).update(c.getSimpleName(), values, selection(conditions), args(conditions));
	}

	public static int delete(Class<?> c, long id) {
		return db(c).delete(c.getSimpleName(), "id = ?", new String[] { id + "" });
	}

	/**
	 * Saves each model in turn with no transaction, so earlier models stay saved if a later one
	 * fails, unlike LitePal, which wraps saveAll in one transaction.
	 */
	public static <T extends DataSupport> void saveAll(Collection<T> models) {
		for (T model : models) {
			model.save();
		}
	}

	public synchronized boolean save() {
		Class<?> c = getClass();
		String table = c.getSimpleName();
		try {
			SQLiteDatabase db = db(c);
			ContentValues values = new ContentValues();
			Field idField = null;
			for (Field f : fields(c)) {
				if (f.getName().equals("id")) {
					idField = f;
				} else {
					Object v = f.get(this);
					values.put(f.getName(), v == null ? null : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
				}
			}
			long id = idField == null ? baseObjId : ((Number) idField.get(this)).longValue();
			if (id > 0) {
				values.put("id", id);
				if (db.update(table, values, "id = ?", new String[] { id + "" }) > 0) {
					return true;
				}
			}
			id = db.insert(table, null, values);
			if (id == -1) {
				return false;
			}
			baseObjId = id;
			if (idField != null) {
				idField.set(this, idField.getType() == int.class ? (Object) (int) id : (Object) id);
			}
			return true;
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	private static <T> List<T> query(Class<T> c, String[] conditions, String order, String limit) {
		List<T> list = new ArrayList<>();
		Cursor cursor = db(c).query(c.getSimpleName(), null, selection(conditions), args(conditions), null, null, order, limit);
		try {
			List<Field> fields = fields(c);
			while (cursor.moveToNext()) {
				list.add(load(c, fields, cursor));
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static <T> T load(Class<T> c, List<Field> fields, Cursor cursor) throws ReflectiveOperationException {
		Constructor<?> shortest = null;
		for (Constructor<?> k : c.getDeclaredConstructors()) {
			if (shortest == null || k.getParameterTypes().length < shortest.getParameterTypes().length) {
				shortest = k;
			}
		}
		Class<?>[] types = shortest.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			args[i] = types[i] == boolean.class ? (Object) false : types[i].isPrimitive() ? (Object) (byte) 0 : null;
		}
		shortest.setAccessible(true);
		T model = c.cast(shortest.newInstance(args));
		for (Field f : fields) {
			int i = cursor.getColumnIndex(f.getName());
			if (i < 0 || cursor.isNull(i)) {
				continue;
			}
			Class<?> t = f.getType();
			f.set(model, t == String.class ? cursor.getString(i) : t == int.class ? (Object) cursor.getInt(i)
					: t == long.class ? (Object) cursor.getLong(i) : t == boolean.class ? (Object) (cursor.getInt(i) != 0)
					: t == float.class ? (Object) cursor.getFloat(i) : (Object) cursor.getDouble(i));
		}
		if (model instanceof DataSupport) {
			((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
		}
		return model;
	}

	private static synchronized SQLiteDatabase db(Class<?> c) {
		SQLiteDatabase db = Connector.getDatabase();
		if (db != tablesDb) {
			tables.clear();
			tablesDb = db;
		}
		if (tables.add(c.getSimpleName())) {
			StringBuilder sql = new StringBuilder("create table if not exists " + c.getSimpleName() + " (id integer primary key autoincrement");
			for (Field f : fields(c)) {
				Class<?> t = f.getType();
				if (!f.getName().equals("id")) {
					sql.append(", ").append(f.getName()).append(t == String.class ? " text" : t == float.class || t == double.class ? " real" : " integer");
				}
			}
			db.execSQL(sql.append(")").toString());
		}
		return db;
	}

	private static List<Field> fields(Class<?> c) {
		List<Field> fields = new ArrayList<>();
		for (; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				// Only String, boolean, float, double, int and long fields become columns; LitePal
				// also maps Date and boxed types, which this stub neither stores nor loads.
				boolean column = t == String.class || t == boolean.class || t == float.class || t == double.class;
				boolean integer = t == int.class || t == long.class;
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && (integer || column && !f.getName().equals("id"))) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static String selection(String[] conditions) {
		return conditions.length > 0 ? conditions[0] : null;
	}

	private static String[] args(String[] conditions) {
		return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
	}
}
