/*
 * Loads a Cursor from the subclass's queryCursor on the AsyncTaskLoader's background thread and
 * keeps the last one in lastCursor. deliverResult swaps in each new cursor and closes the one it
 * replaced, while onCanceled and onReset close cursors that will never be shown.
 */
package com.jp.easylettersfrenchfree.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

/**
 * Loader that runs queryCursor() in the background and delivers its cursor. It keeps the last
 * cursor delivered, hands it again on a restart, and closes each cursor once it is replaced,
 * canceled or reset.
 */
public abstract class AbstractCursorLoader extends AsyncTaskLoader<Cursor> {
    private Cursor lastCursor;

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    protected abstract Cursor queryCursor();

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = queryCursor();
        if (cursor != null) {
            // Reads the rows here, off the main thread, instead of at the first bind.
            cursor.getCount();
        }
        return cursor;
    }

    @Override
    public void deliverResult(Cursor cursor) {
        // After a reset no one reads the cursor, so it is closed at once and not cached.
        if (isReset()) {
            closeCursor(cursor);
            return;
        }
        Cursor oldCursor = lastCursor;
        lastCursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // When onStartLoading delivers lastCursor again, old and new are the same object, so it
        // must stay open.
        if (oldCursor != cursor) {
            closeCursor(oldCursor);
        }
    }

    @Override
    protected void onStartLoading() {
        if (lastCursor != null) {
            deliverResult(lastCursor);
        }
        // A content change or an empty cache starts a new query; otherwise only the cached cursor
        // is shown.
        if (takeContentChanged() || lastCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        closeCursor(cursor);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        closeCursor(lastCursor);
        lastCursor = null;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
