/*
 * Wraps the SQLite file opened or created at path in the constructor, together with the id the
 * registry gives it.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

/** One open SQLite file. */
public final class DatabaseHandle {
    public final int id;
    public final String path;
    public final SQLiteDatabase database;

    public DatabaseHandle(int id, String path) {
        this.id = id;
        this.path = path;
        this.database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    public void close() {
        database.close();
    }
}
