/*
 * Stand-in for VasSonic's database (com.tencent.sonic.sdk.SonicDBHelper), which no registry serves: one
 * row a page, with the time until which the page's session is unavailable.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class SonicDbHelper extends SQLiteOpenHelper {
    public static SonicDbHelper instance;
    /** True while the database is being upgraded; no session is made then. */
    public static final AtomicBoolean busy = new AtomicBoolean(false);

    public SonicDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized SonicDbHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicDBHelper::createInstance() needs to be called before SonicDBHelper::getInstance()!");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only two columns; the real SessionData table also keeps each page's ETag, template tag
        // and HTML hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS SessionData (sessionID TEXT PRIMARY KEY, UnavailableTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        busy.set(true);
        db.execSQL("DROP TABLE IF EXISTS SessionData");
        onCreate(db);
        busy.set(false);
    }

    public boolean isAvailable(String sessionId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT UnavailableTime FROM SessionData WHERE sessionID = ?", new String[] {sessionId})) {
            return !cursor.moveToFirst() || cursor.getLong(0) <= System.currentTimeMillis();
        }
    }
}
