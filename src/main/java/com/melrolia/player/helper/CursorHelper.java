/*
 * Reads a typed value from the cursor's current row. It looks up the column index from the name on
 * every call.
 */
package com.melrolia.player.helper;

import android.database.Cursor;

public class CursorHelper {

  public static int getInteger(String columnName, Cursor cursor) {
    // getColumnIndex returns -1 for an unknown name, and the getter below is then called with that
    // index.
    int columnIndex = cursor.getColumnIndex(columnName);
    return cursor.getInt(columnIndex);
  }

  public static String getString(String columnName, Cursor cursor) {
    int columnIndex = cursor.getColumnIndex(columnName);
    return cursor.getString(columnIndex);
  }

  public static long getLong(String columnName, Cursor cursor) {
    int columnIndex = cursor.getColumnIndex(columnName);
    return cursor.getLong(columnIndex);
  }
}
