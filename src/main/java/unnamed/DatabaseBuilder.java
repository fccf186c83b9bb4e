/*
 * Holds the builder state for a named database: context, name, callbacks, type converters,
 * migration specs, executors, an open-helper factory and flags. addMigrations records every start
 * and end version in migrationVersions and hands a copy of the migrations array to
 * migrationContainer.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public final Context context;
    public final ArrayList callbacks;
    public boolean allowMainThreadQueries;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public TaskCallback openHelperFactory;
    public final String name;
    public final ArrayList typeConverters;
    public final ArrayList migrationSpecs;
    public boolean autoCloseEnabled;
    /**
     * Created lazily by the first addMigrations call, so it stays null until migrations are added.
     */
    public HashSet migrationVersions;
    public final MigrationContainer migrationContainer;
    public final LinkedHashSet excludedTypes;
    public boolean requireMigration;

    public DatabaseBuilder(Context context, String str) {
        this.context = context;
        this.name = str;
        this.callbacks = new ArrayList();
        this.typeConverters = new ArrayList();
        this.migrationSpecs = new ArrayList();
        // Auto-close starts enabled, while the other boolean flags keep Java's false default.
        this.autoCloseEnabled = true;
        this.migrationContainer = new MigrationContainer(3);
        this.excludedTypes = new LinkedHashSet();
    }

    public final void addMigrations(SchemaMigration... migrations) {
        if (this.migrationVersions == null) {
            this.migrationVersions = new HashSet();
        }
        // Duplicate versions collapse in the set: migrations 1→2 and 2→3 leave {1, 2, 3}.
        for (SchemaMigration migration : migrations) {
            HashSet hashSet = this.migrationVersions;
            // getClass() acts only as a null check on the set.
            hashSet.getClass();
            hashSet.add(Integer.valueOf(migration.startVersion));
            HashSet hashSet2 = this.migrationVersions;
            hashSet2.getClass();
            hashSet2.add(Integer.valueOf(migration.endVersion));
        }
        // Arrays.copyOf hands the container a fresh array, so later writes to the caller's varargs
        // array do not reach it.
        SchemaMigration[] migrationsCopy = (SchemaMigration[]) Arrays.copyOf(migrations, migrations.length);
        this.migrationContainer.addMigrations(migrationsCopy);
    }
}
