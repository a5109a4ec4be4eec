/*
 * Runs one fixed raw SQL query with its bound arguments against the given helper's readable
 * database, handing the cursor to the base loader through queryCursor. dump adds the SQL and
 * arguments to the base class's diagnostic output. The fields are set once in the constructor.
 */
package com.jp.easylettersfrenchfree.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public class CursorQueryLoader extends AbstractCursorLoader {
    SQLiteOpenHelper database = null;
    String sql = null;
    String[] args = null;

    public CursorQueryLoader(Context context, SQLiteOpenHelper database, String sql, String[] args) {
        super(context);
        this.database = database;
        this.sql = sql;
        this.args = args;
    }

    @Override
    protected Cursor queryCursor() {
        // The database is not closed because the returned cursor reads from it; a null args array
        // runs the SQL with no bound arguments.
        return database.getReadableDatabase().rawQuery(this.sql, this.args);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.print("rawQuery=");
        writer.println(this.sql);
        writer.print(prefix);
        writer.print("args=");
        // Arrays.toString prints "null" when the loader was built without arguments.
        writer.println(Arrays.toString(this.args));
    }
}
