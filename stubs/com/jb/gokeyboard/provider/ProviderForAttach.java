/*
 * Replacement for the GO keyboard's content provider, which belongs to another app: keeps the
 * rows inserted into themetable and fonttable, and answers a themetable query with the newest
 * theme's package as currentthemename and the one before it as lastthemename.
 */
package com.jb.gokeyboard.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows live only in memory per provider instance; insert copies the values and returns the uri
 * with the row's 1-based position as id. query ignores selection, arguments and sort order, gives
 * an empty cursor for other tables, and leaves unknown columns null.
 */
public class ProviderForAttach extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        tables.put("themetable", new ArrayList<>());
        tables.put("fonttable", new ArrayList<>());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = tables.get(uri.getLastPathSegment());
        if (rows == null) {
            throw new IllegalArgumentException("Unknown table " + uri);
        }
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> themes = tables.get("themetable");
        MatrixCursor cursor = new MatrixCursor(projection);
        int count = themes.size();
        if ("themetable".equals(uri.getLastPathSegment()) && count > 0) {
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                if ("currentthemename".equals(projection[column])) {
                    row[column] = themes.get(count - 1).getAsString("packagename");
                } else if ("lastthemename".equals(projection[column]) && count > 1) {
                    row[column] = themes.get(count - 2).getAsString("packagename");
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
