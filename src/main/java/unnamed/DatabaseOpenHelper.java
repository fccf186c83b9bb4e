/*
 * Wraps a platform SQLite open helper that is built lazily through an initializer given this
 * object, whose public fields hold the constructor's settings. Asking for the writable database
 * forces the helper to be created. Closing and write-ahead-logging changes touch the helper only
 * if it already exists, so neither call creates it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseOpenHelper
      implements OpenHelper
{
  public final Context context;

  public final String name;

  public final DatabaseCallback callback;

  public final boolean readOnly;

  public final boolean inMemory;

  /**
   * The helper, created on first use.
   */
  public final LazyValue lazyHelper;
  public boolean writeAheadLogging;

  public DatabaseOpenHelper(final Context context, final String name, final DatabaseCallback callback, final boolean readOnly, final boolean inMemory)
  {
    // A null callback is rejected before any field is assigned.
    if (callback == null)
    {
      throw new NullPointerException();
    }

    this.context = context;
    this.name = name;
    this.callback = callback;
    this.readOnly = readOnly;
    this.inMemory = inMemory;
    lazyHelper = new LazyValue(new OpenHelperInitializer(this,4));
  }

  @Override
  public final SqlDatabase getWritableDatabase()
  {
    // The first call here runs the initializer, and later calls reuse the same helper.
    return ((PlatformOpenHelper)lazyHelper.getValue()).getDatabase(true);
  }

  @Override
  public final void close()
  {
    if (lazyHelper.value != ConstantPolicyHolder.UNINITIALIZED)
    {
      ((PlatformOpenHelper)lazyHelper.getValue()).close();
    }
  }

  @Override
  public final void setWriteAheadLoggingEnabled(final boolean enabled)
  {
    if (lazyHelper.value != ConstantPolicyHolder.UNINITIALIZED)
    {
      final SQLiteOpenHelper helper = (PlatformOpenHelper)lazyHelper.getValue();
      helper.setWriteAheadLoggingEnabled(enabled);
    }
    // The choice is stored whether or not a helper exists yet.
    writeAheadLogging = enabled;
  }
}
