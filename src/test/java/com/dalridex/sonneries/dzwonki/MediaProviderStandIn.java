package com.dalridex.sonneries.dzwonki;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Android's media provider, which Robolectric lacks: keeps the rows entered, one a file as Android does
 * (a second insert for the same file gives no row), finds a file's row, updates it and answers its MIME type.
 */
public class MediaProviderStandIn extends ContentProvider {

    final List<ContentValues> rows = new ArrayList<>();

    ContentValues row(Uri uri) {
        // Ids are list index plus one, and delete removes nothing, so an id keeps pointing at its
        // row.
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returning null for a known path is what makes ClipAdapter fall back to its query and
        // update.
        if (find(values.getAsString(MediaStore.MediaColumns.DATA)) > 0) {
            return null;
        }
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return row(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection and selection are ignored; the path must come as the first selection
        // argument.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        int id = find(selectionArgs[0]);
        if (id > 0) {
            cursor.addRow(new Object[]{id});
        }
        return cursor;
    }

    // the id of the file's row, 0 when it has none
    int find(String path) {
        for (int i = 0; i < rows.size(); i++) {
            // Every stored row needs DATA, or this comparison throws on it.
            if (rows.get(i).getAsString(MediaStore.MediaColumns.DATA).equals(path)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // putAll merges, so flags from an earlier insert stay beside the new ones.
        row(uri).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
