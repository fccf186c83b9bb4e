/*
 * Base class for an SQLite store that keeps one table per model class in a single database file. A
 * subclass supplies the name stem and the list of accepted model classes. The constructor maps
 * each class to a table name, opens the database through the inner open helper, and keeps one
 * writable handle for the object's lifetime. Table creation and upgrades read that mapping and
 * take each table's columns from a fresh model instance, stored as text next to an autoincrement
 * id. Inserts, updates, deletes and queries first check that the model class is accepted, then
 * look up its table and run through the shared handle; most of them are synchronized on the
 * instance.
 */
package xyz.calretra.common.v2.persistent.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.common.v2.log.SDKLog;
import xyz.calretra.common.v2.model.IDatabaseModel;

/**
 * Subclasses must supply createDBNameWithoutSuffix and acceptTable, and both are called while this
 * object is still being constructed.
 */
public abstract class IBaseDbHelper implements IBaseDBOperator {
    private final static String TAG = "IBaseDbHelper";
    private final static String DB_SUFFIX = ".db";
    /**
     * Filled with the full name stem and the model's simple class name, so stem cache and class
     * Event give t_cache_Event.
     */
    private final static String TABLE_NAME_FORMAT = "t_%s_%s";
    protected final static String CONDITION_EQUALS = " = ";
    protected final static String CONDITION_GREATER_THEN = " > ";
    protected final static String CONDITION_LESS_THEN = " < ";
    public final static String CONDITION_IN = " IN ";
    protected final static int DEFAULT_DB_VERSION = 1;
    /**
     * Token that execSQL(Class, String) replaces with the model's mapped table name.
     */
    public final static String PLACE_HOLDER_TABLE_NAME = "TABLE_NAME";
    /**
     * Column, operator, then one bound placeholder, so column id with CONDITION_EQUALS gives " id
     * =  ? ".
     */
    private final static String WHERE_CUSTOM_FORMAT = " %s %s ? ";
    /**
     * Filled once in the constructor and only read afterwards; every table lookup uses the exact
     * model class as the key.
     */
    private final Map<Class<? extends IDatabaseModel>, String> mTableNameMapping;
    /**
     * Single writable handle, taken in the constructor and shared by every read and write below.
     */
    private final SQLiteDatabase mWriteAble;
    private final List<Class<? extends IDatabaseModel>> mAcceptModel;
    /**
     * This is a field initializer, so it runs before the constructor body and before any subclass
     * constructor; createDBNameWithoutSuffix must not rely on subclass fields.
     */
    private final String mFinalDbName = parseFinalDbName();
    private final DbOpenHelper mOpenHelper;
    public abstract String createDBNameWithoutSuffix();
    public abstract List<Class<? extends IDatabaseModel>> acceptTable();

    /**
     * 获取数据库名字
     */
    private String parseFinalDbName() {
        String databaseName = "scope_";
        final String dbWithoutSuffix = createDBNameWithoutSuffix();
        // Keeps only the text after the last dot when that dot is not the first character:
        // com.app.cache gives cache and the file scope_cache_.db, while .cache has its dot at
        // index 0, stays whole and gives scope_.cache_.db.
        String tmpDbName = TextUtils.isEmpty(dbWithoutSuffix) || dbWithoutSuffix.lastIndexOf(".") <= 0 ? dbWithoutSuffix : dbWithoutSuffix.substring(dbWithoutSuffix.lastIndexOf(".") + 1);
        databaseName += tmpDbName + "_" + DB_SUFFIX;
        return databaseName;
    }


    public IBaseDbHelper(Context context) {
        context = context.getApplicationContext();
        mAcceptModel = acceptTable();
        // The mapping must exist before the helper opens the database, because getWritableDatabase
        // can call onCreate or onUpgrade right away and both read it.
        mTableNameMapping = createMappingByModel(mAcceptModel);
        mOpenHelper = new DbOpenHelper(context);
        // Opening here creates or upgrades the file during construction; if opening throws, the
        // object is not created.
        mWriteAble = mOpenHelper.getWritableDatabase();
    }

    /**
     * 根据model创建数据库映射
     *
     * @param models
     * @return
     */
    private Map<Class<? extends IDatabaseModel>, String> createMappingByModel(final List<Class<? extends IDatabaseModel>> models) {
        // Calling size on a null list throws, so acceptTable must return a list, which may be
        // empty.
        SDKLog.d(TAG, "创建数据库映射..." + models.size());
        if (!models.isEmpty()) {
            Map<Class<? extends IDatabaseModel>, String> mapping = new HashMap<>();
            for (Class<? extends IDatabaseModel> clazz :
                    models) {
                // If a class is listed twice, the second put just overwrites its entry with the
                // same name.
                mapping.put(clazz, parseTableName(clazz));
            }
            return mapping;
        }
        return new HashMap<>();
    }


    /**
     * 根据model创建数据表
     *
     * @param writeAbleDatabase
     * @param table
     * @param columns
     */
    private void createTableByModel(final SQLiteDatabase writeAbleDatabase, final String table, final String[] columns) {
        // With a null handle or no columns nothing is created, and that model gets no table.
        if (writeAbleDatabase != null && columns != null && columns.length > 0) {
            try {
                writeAbleDatabase.beginTransaction();
                StringBuilder builder = new StringBuilder();
                builder.append("create table if not exists ").append(table).append("(");
                // Every table gets the same id primary key ahead of the model's own columns.
                builder.append(getIndexColumn()).append(" integer primary key autoincrement, ");
                for (String column : columns) {
                    builder.append(" ").append(column).append(" nvarchar, ");
                }
                // Turns the comma after the last column into the closing parenthesis, so columns
                // name and time end as "...autoincrement,  name nvarchar,  time nvarchar) ".
                builder.setCharAt(builder.lastIndexOf(","), ')');
                writeAbleDatabase.execSQL(builder.toString());
                writeAbleDatabase.setTransactionSuccessful();
            } catch (Throwable t) {
                // The failure is only logged, so other tables can still be created; the
                // transaction then ends without being marked successful.
                SDKLog.stack(t);
            } finally {
                // Runs on both paths, so the transaction begun above is always closed.
                writeAbleDatabase.endTransaction();
            }
        }
    }

    /**
     * 整个项目的主键名字都是id
     *
     * @return
     */
    private String getIndexColumn() {
        // Primary key column shared by every table and used by the by-key delete, update and count
        // helpers.
        return "id";
    }


    /**
     * Opens the file named by mFinalDbName at getDbVersion and creates tables from the outer
     * mapping.
     */
    public class DbOpenHelper extends SQLiteOpenHelper {
        private DbOpenHelper(final Context context) {
            // getFactory and getDbVersion are outer-instance methods, so subclass overrides decide
            // the cursor factory and the version.
            super(context, mFinalDbName, getFactory(), getDbVersion());
        }

        private void createTable(SQLiteDatabase db, Map<Class<? extends IDatabaseModel>, String> mapping) {
            if (mapping != null && !mapping.isEmpty()) {
                SDKLog.d(TAG, "建表..." + mapping.size());
                IDatabaseModel model;
                for (Map.Entry<Class<? extends IDatabaseModel>, String> entry :
                        mapping.entrySet()) {
                    try {
                        // Needs an accessible no-argument constructor. A model that fails with
                        // IllegalAccessException or InstantiationException is logged and skipped,
                        // and the remaining models still get tables.
                        model = entry.getKey().newInstance();
                        // A model that returns null columns gets no table.
                        if (model.getColumns() != null) {
                            createTableByModel(db, entry.getValue(), model.getColumns());
                        }
                    } catch (IllegalAccessException | InstantiationException e) {
                        SDKLog.stack(e);
                    }
                }
            }
        }

        @Override
        public void onCreate(final SQLiteDatabase sqLiteDatabase) {
            SDKLog.d(TAG, "数据库创建...");
            // SQLiteOpenHelper calls this only when the file does not yet exist.
            createTable(sqLiteDatabase, mTableNameMapping);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int old, final int newer) {
            // The subclass hook runs before missing tables are added, so it sees only the tables
            // that already existed.
            upgrade(sqLiteDatabase, old, newer);
            SDKLog.d(TAG, "数据库更新... old " + old + " new " + newer);
            // With getDbVersion() returning 2, going from version 1 runs createTable for every
            // mapping. Tables that already exist are skipped by createTableByModel, so in effect
            // only missing tables are added. Existing columns are never altered here;
            // subclasses do that in upgrade().
            if (old < newer) {
                createTable(sqLiteDatabase, mTableNameMapping);
            }
        }
    }

    /**
     * 更新
     *
     * @param old
     * @param newDB
     */
    public void upgrade(final SQLiteDatabase sqLiteDatabase, int old, int newDB) {
    }

    /**
     * 获取数据库版本
     *
     * @return
     */
    public int getDbVersion() {
        // Gives version 2. Raising it in a subclass makes SQLiteOpenHelper call onUpgrade on
        // devices that hold an older file.
        return DEFAULT_DB_VERSION + 1;
    }

    /**
     * 获取Cursor factory
     * 详情参照 {@link SQLiteOpenHelper#SQLiteOpenHelper(Context, String, SQLiteDatabase.CursorFactory, int)}
     *
     * @return
     */
    public SQLiteDatabase.CursorFactory getFactory() {
        // Null selects SQLiteDatabase's default cursor factory.
        return null;
    }

    private String parseTableName(final Class<? extends IDatabaseModel> clazz) {
        // Uses the full stem rather than the trimmed one from parseFinalDbName, so stem cache and
        // model Event give t_cache_Event.
        return String.format(TABLE_NAME_FORMAT, createDBNameWithoutSuffix(), clazz.getSimpleName());
    }

    /**
     * 判断类型是否可接受
     *
     * @param writeAble
     * @return
     */
    private boolean isAcceptModel(final Class<? extends IDatabaseModel> writeAble) {
        // Matches the exact class with equals, so a subclass of an accepted model is rejected;
        // also false when the writable handle is null.
        return mWriteAble != null && mAcceptModel != null && mAcceptModel.contains(writeAble);
    }

    /**
     * 判断类型是否可接受
     *
     * @param model
     * @return
     */
    private boolean isAcceptModel(final IDatabaseModel model) {
        if (model != null) {
            // Checks the runtime class, so the instance itself must be of a listed class.
            return isAcceptModel(model.getClass());
        } else {
            return false;
        }
    }

    /**
     * 判断传过去的数据是否可用
     *
     * @param model
     * @return
     */
    private boolean isContentValuesValid(final IDatabaseModel model) {
        // Requires at least one value; otherwise insert and update skip the write.
        return model != null && model.getContentValuesStruct() != null && model.getContentValuesStruct().size() > 0;
    }

    /**
     * 删除具体表里的数据
     *
     * @param clazz          model
     * @param whereClause    条件式子
     * @param whereArguments 条件参数
     * @return
     */
    @Override
    public synchronized int delete(final Class<? extends IDatabaseModel> clazz, final String whereClause, final String[] whereArguments) {
        // An unaccepted class returns -1, which callers can tell apart from 0 rows deleted.
        if (isAcceptModel(clazz)) {
            final String tableName = mTableNameMapping.get(clazz);
            // As with SQLiteDatabase.delete, a null where clause deletes every row in the table.
            return mWriteAble.delete(tableName, whereClause, whereArguments);
        } else {
            return -1;
        }
    }

    /**
     * 按照where条件删除数据
     *
     * @param clazz
     * @param key
     * @param value
     * @return
     */
    @Override
    public int deleteGreaterThenWhere(final Class<? extends IDatabaseModel> clazz, final String key, final String value) {
        if (isAcceptModel(clazz)) {
            final String tableName = mTableNameMapping.get(clazz);
            // The value is bound as a string to the single placeholder, so key time gives " time
            // >  ? ".
            return mWriteAble.delete(tableName, whereGreaterThen(key), new String[]{value});
        } else {
            return -1;
        }
    }

    /**
     * 按照where条件删除数据
     *
     * @param clazz
     * @param key
     * @param value
     * @return
     */
    @Override
    public int deleteLessThenWhere(final Class<? extends IDatabaseModel> clazz, final String key, final String value) {
        if (isAcceptModel(clazz)) {
            final String tableName = mTableNameMapping.get(clazz);
            return mWriteAble.delete(tableName, whereLessThan(key), new String[]{value});
        } else {
            return -1;
        }
    }

    /**
     * 按照where条件删除数据
     *
     * @param clazz
     * @param key
     * @param value
     * @return
     */
    @Override
    public int deleteEqualWhere(final Class<? extends IDatabaseModel> clazz, final String key, final String value) {
        if (isAcceptModel(clazz)) {
            final String tableName = mTableNameMapping.get(clazz);
            return mWriteAble.delete(tableName, whereEquals(key), new String[]{value});
        } else {
            return -1;
        }
    }

    /**
     * 按照id来删除某个model表里的某个数据
     *
     * @param clazz model类型
     * @param id    主键
     * @return
     */
    @Override
    public synchronized int deleteByPrimaryKey(final Class<? extends IDatabaseModel> clazz, final long id) {
        // Builds " id  =  ? " and binds the id as text.
        return delete(clazz, whereEquals(getIndexColumn()), new String[]{String.valueOf(id)});
    }

    @Override
    public synchronized int deleteBetweenPrimaryKey(final Class<? extends IDatabaseModel> clazz, final long[] deleteKeys) {
        if (deleteKeys != null) {
            if (deleteKeys.length >= 2) {
                // Sorts the caller's array in place.
                Arrays.sort(deleteKeys);
                final long from = deleteKeys[0];
                final long end = deleteKeys[deleteKeys.length - 1];
                // Deletes every id from the smallest to the largest inclusive, including ids not
                // in the array, so keys 3, 9, 5 delete ids 3 through 9.
                return delete(clazz, whereBetweenAnd(getIndexColumn()), new String[]{String.valueOf(from), String.valueOf(end)});
            } else {
                // A single key becomes an IN with one placeholder; an empty array returns -1
                // there.
                return deleteInPrimaryKey(clazz, deleteKeys);
            }
        }
        return -1;
    }

    @Override
    public synchronized int deleteInPrimaryKey(final Class<? extends IDatabaseModel> clazz, final long[] deleteKeys) {
        if (deleteKeys != null && deleteKeys.length > 0) {
            // One placeholder per key, so three keys give id IN (?,?,?).
            final String where = whereIn(getIndexColumn(), deleteKeys.length);
            final String[] deleteArgs = new String[deleteKeys.length];
            for (int i = 0; i < deleteKeys.length; i++) {
                deleteArgs[i] = String.valueOf(deleteKeys[i]);
            }
            return delete(clazz, where, deleteArgs);
        }
        return -1;
    }


    public String whereBetweenAnd(final String argument) {
        // Needs two bound values, with the lower bound first.
        return String.format("%s BETWEEN ? AND ? ", argument);
    }

    public String whereIn(final String argument, int size) {
        // A size of 0 leaves the parentheses empty, giving argument IN ().
        StringBuilder inBuilder = new StringBuilder(argument + CONDITION_IN);
        inBuilder.append("(");
        for (int i = 0; i < size; i++) {
            inBuilder.append("?");
            if (i < size - 1) {
                inBuilder.append(",");
            }
        }
        return inBuilder.append(")").toString();
    }

    public String whereEquals(final String argument) {
        return String.format(WHERE_CUSTOM_FORMAT, argument, CONDITION_EQUALS);
    }

    public String whereGreaterThen(final String argument) {
        return String.format(WHERE_CUSTOM_FORMAT, argument, CONDITION_GREATER_THEN);
    }

    public String whereLessThan(final String argument) {
        return String.format(WHERE_CUSTOM_FORMAT, argument, CONDITION_LESS_THEN);
    }

    /**
     * where条件构造器
     *
     * @param arguments
     * @param conditions
     * @return
     */
    @Override
    public String whereBuild(final String[] arguments, final String[] conditions) {
        StringBuilder whereBuilder = new StringBuilder();
        // Null arrays or unequal lengths give an empty string. Otherwise each pair becomes one
        // clause, joined by and: arguments a, b with CONDITION_EQUALS, CONDITION_GREATER_THEN give
        // " a  =  ?  and  b  >  ? ".
        if (arguments != null && conditions != null && arguments.length == conditions.length) {
            for (int i = 0; i < arguments.length; i++) {
                if (i > 0) {
                    whereBuilder.append(" and ");
                }
                whereBuilder.append(String.format(WHERE_CUSTOM_FORMAT, arguments[i], conditions[i]));
            }
        }
        return whereBuilder.toString();
    }

    /**
     * 按单个条件更新model
     *
     * @param model
     * @param key
     */
    @Override
    public synchronized int updateSignalCondition(IDatabaseModel model, final String key, final String condition, String[] conditionArgs) {
        int updateEffected = 0;
        // The key must be one of the values being written or the id column; otherwise nothing is
        // updated and 0 is returned.
        if (isAcceptModel(model) && isContentValuesValid(model) && (model.getContentValuesStruct().keySet().contains(key) || key.equals(getIndexColumn()))) {
            String where = "";
            // Compares against the exact CONDITION_* strings, spaces included; any other value
            // leaves where empty and skips the update.
            switch (condition) {
                case CONDITION_EQUALS:
                    where = whereEquals(key);
                    break;
                case CONDITION_IN:
                    where = whereIn(key, conditionArgs.length);
                    break;
                case CONDITION_GREATER_THEN:
                    where = whereGreaterThen(key);
                    break;
                case CONDITION_LESS_THEN:
                    where = whereLessThan(key);
                default:
                    break;
            }
            if (!TextUtils.isEmpty(where)) {
                updateEffected = update(model, where, conditionArgs);
            }
        }
        return updateEffected;
    }


    /**
     * 根据主键更新model
     *
     * @param model
     * @param primary 索引
     * @return
     */
    @Override
    public synchronized int updateByPrimaryKey(IDatabaseModel model, long primary) {
        // Goes through the key check in updateSignalCondition, so the model still needs at least
        // one content value.
        return updateSignalCondition(model, getIndexColumn(), CONDITION_EQUALS, new String[]{String.valueOf(primary)});
    }

    /**
     * 更新sql数据
     *
     * @param model                    contract
     * @param whereClause              条件式子
     * @param whereClauseConditionArgs 条件参数
     * @return 更新条数
     */
    @Override
    public synchronized int update(final IDatabaseModel model, final String whereClause, final String[] whereClauseConditionArgs) {
        int preEffectValue = 0;
        if (isAcceptModel(model) && isContentValuesValid(model)) {
            final String tableName = mTableNameMapping.get(model.getClass());
            // Writes all of the model's content values to every row matching the clause; stays 0
            // when the model is rejected.
            preEffectValue = mWriteAble.update(tableName, model.getContentValuesStruct(), whereClause, whereClauseConditionArgs);
        }
        return preEffectValue;
    }

    /**
     * 插入model
     *
     * @param model
     * @return
     */
    @Override
    public synchronized long insert(IDatabaseModel model) {
        long insertPos = -1;
        if (isAcceptModel(model) && isContentValuesValid(model)) {
            final String tableName = mTableNameMapping.get(model.getClass());
            // A null nullColumnHack is enough because isContentValuesValid ensured values exist;
            // SQLiteDatabase.insert also returns -1 on failure.
            insertPos = mWriteAble.insert(tableName, null, model.getContentValuesStruct());
        }
        return insertPos;
    }

    /**
     * 查询处理
     *
     * @param model
     * @param <E>
     * @param orderBy 排序（可以为空）
     * @return 查询结果集合
     */
    @Override
    public synchronized <E extends IDatabaseModel> List<E> query(final Class<E> model, final String[] queryColumns, final String selection, final String[] selectionArgs, String groupBy, final String orderBy, String having, final int limit) {
        if (isAcceptModel(model)) {
            final String name = mTableNameMapping.get(model);
            String limitCount = null;
            // A zero or negative limit passes null, which means no LIMIT.
            if (limit > 0) {
                limitCount = String.valueOf(limit);
            }
            // Try-with-resources closes the cursor on every path.
            try (final Cursor cursor = mWriteAble.query(name, queryColumns, selection, selectionArgs, groupBy, having, orderBy, limitCount);) {
                if (cursor != null) {
                    List<E> models = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        try {
                            // Each row gets a new instance filled by parseFromDb; rows whose
                            // instance cannot be created are logged and dropped.
                            E item = model.newInstance();
                            item.parseFromDb(cursor);
                            models.add(item);
                        } catch (IllegalAccessException | InstantiationException e) {
                            SDKLog.stack(e);
                        }
                    }
                    // Returns an empty list when no rows match.
                    return models;
                }
            } catch (Exception e) {
            }
        }
        // Returns null for an unaccepted model or when the query throws, so callers must handle
        // null as well as an empty list.
        return null;
    }

    @Override
    public synchronized <E extends IDatabaseModel> List<E> query(final Class<E> model, final String[] queryColumns, final String selection, final String[] selectionArgs, final String orderBy, final int limit) {
        // Passes null for groupBy and having.
        return query(model, queryColumns, selection, selectionArgs, null, orderBy, null, limit);
    }


    /**
     * {@link #getOrderByAsc(String)}
     *
     * @param model
     * @param <E>
     * @return
     */
    @Override
    public synchronized <E extends IDatabaseModel> List<E> query(final Class<E> model, final String orderBy) {
        // Fetches all columns, with no filter and no limit.
        return query(model, null, null, null, orderBy, -1);
    }

    @Override
    public synchronized <E extends IDatabaseModel> List<E> query(final Class<E> model, final String selection, final String[] selectionArgs, final String orderBy, final int limit) {
        return query(model, null, selection, selectionArgs, orderBy, limit);
    }

    @Override
    public synchronized <E extends IDatabaseModel> int queryNumEntries(final Class<E> model) {
        int result = 0;
        if (isAcceptModel(model)) {
            final String tableName = mTableNameMapping.get(model);
            // Counts rows by fetching only the ids and taking the cursor count; an SQLException
            // leaves the result at 0.
            try (Cursor cursor = mWriteAble.query(tableName, new String[]{getIndexColumn()}, null, null, null, null, null, null)) {
                if (cursor != null) {
                    result = cursor.getCount();
                }
            } catch (SQLException e) {
            }
        }

        return result;
    }

    /**
     * 升序sql
     *
     * @param column
     * @return
     */
    @Override
    public String getOrderByAsc(final String column) {
        // For example, time becomes time asc, ready to pass as orderBy.
        return column + " asc";
    }

    /**
     * 降序sql
     *
     * @param column
     * @return
     */
    @Override
    public String getOrderByDesc(final String column) {
        return column + " desc";
    }

    /**
     * 收集待裁减的主键
     *
     * @param model
     * @param deleteCount
     * @param <E>
     */
    @Override
    public synchronized <E extends IDatabaseModel> long[] queryPrimerByDeleteCount(final Class<E> model, final int deleteCount) {
        long[] primers = null;
        if (isAcceptModel(model)) {
            final String tableName = mTableNameMapping.get(model);
            // Returns up to deleteCount ids with no ORDER BY, so which rows come back is left to
            // SQLite.
            try (Cursor cursor = mWriteAble.query(tableName, new String[]{getIndexColumn()}, null, null, null, null, null, String.valueOf(deleteCount))) {
                if (cursor != null) {
                    // Sized to the cursor so the array holds exactly the ids returned; stays null
                    // if the model is rejected.
                    primers = new long[cursor.getCount()];
                    for (int idx = 0; cursor.moveToNext(); idx++) {
                        primers[idx] = cursor.getLong(0);
                    }
                }
            } catch (SQLException e) {
            }
        }

        return primers;
    }

    /**
     * exec增删改
     *
     * @param statement 语句
     */
    @Override
    public synchronized boolean execSQL(final String statement) {
        // Runs a single statement with no bound arguments; returns false for empty text or an SQL
        // error.
        if (!TextUtils.isEmpty(statement) && mWriteAble != null) {
            try {
                mWriteAble.execSQL(statement);
                return true;
            } catch (SQLException e) {
                SDKLog.stack(e);
                return false;

            }
        } else {

            return false;

        }
    }

    @Override
    public synchronized boolean execSQL(final Class<? extends IDatabaseModel> model, final String statement) {
        // The statement must contain TABLE_NAME and the class must have a mapping, or nothing
        // runs.
        if (!TextUtils.isEmpty(statement) && mWriteAble != null && statement.contains(PLACE_HOLDER_TABLE_NAME) && mTableNameMapping != null) {
            final String dbTable = mTableNameMapping.get(model);
            if (!TextUtils.isEmpty(dbTable)) {
                // Replaces every occurrence, so DELETE FROM TABLE_NAME for model Event with stem
                // cache becomes DELETE FROM t_cache_Event.
                final String security = statement.replaceAll(PLACE_HOLDER_TABLE_NAME, dbTable);
                try {
                    mWriteAble.execSQL(security);
                    return true;
                } catch (SQLException e) {
                    SDKLog.stack(e);
                }
            }
        }
        return false;
    }
}
