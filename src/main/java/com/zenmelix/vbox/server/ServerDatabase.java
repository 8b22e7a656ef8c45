/*
 * Stores saved servers in one SQLite table. servers lists them for the server list, server loads
 * one row by id for editing or logging on, and save inserts when the id is -1 and updates
 * otherwise.
 */
package com.zenmelix.vbox.server;

import android.content.*;
import android.database.*;
import android.database.sqlite.*;

public class ServerDatabase extends SQLiteOpenHelper {
  public ServerDatabase(Context context) {
    super(context, "servers.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE servers (_id INTEGER PRIMARY KEY, name TEXT, host TEXT, port INTEGER,"
        + " username TEXT, password TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public Cursor servers() {
    return getReadableDatabase().rawQuery("SELECT *, host || ':' || port AS address FROM servers ORDER BY name", null);
  }

  public ContentValues server(long id) {
    ContentValues server = new ContentValues();
    try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM servers WHERE _id = ?", new String[] {String.valueOf(id)})) {
      // An id with no row leaves the returned values empty.
      if (cursor.moveToFirst()) DatabaseUtils.cursorRowToContentValues(cursor, server);
    }
    return server;
  }

  public void save(long id, ContentValues server) {
    if (id == -1) getWritableDatabase().insert("servers", null, server);
    else getWritableDatabase().update("servers", server, "_id = ?", new String[] {String.valueOf(id)});
  }
}
