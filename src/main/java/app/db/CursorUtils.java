package app.db;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;

import java.util.Arrays;

/**
 * Cursor utilities.
 */
public class CursorUtils {
    /**
     * Makes a non-streaming copy of a one-time-use cursor. This can be a memory-intensive
     * operation.
     *
     * @param c The cursor to copy. The original cursor will be closed after this function runs.
     * @return A cursor containing the same data as the input cursor.
     */
    public static Cursor copyCursor(Cursor c) {
        MatrixCursor matrixCursor;
        try {
            // Capacity comes from getCount. Rows are read from the current position, so a cursor
            // that has already moved copies only the remaining rows.
            matrixCursor = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Values keep their storage type: integers become Long, floats become Double
                    // and blobs become byte[].
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row[i] = null;
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row[i] = c.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row[i] = c.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row[i] = c.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row[i] = c.getBlob(i);
                            break;
                        default:
                            throw new IllegalStateException();
                    }
                }
                matrixCursor.addRow(row);
            }
        } finally {
            // The source cursor is closed even when copying throws.
            c.close();
        }
        return matrixCursor;
    }

    /**
     * Fallback column lookup for API 25 and below that matches columns ending with
     * '.columnName' or '.columnName`'.
     */
    public static int resolveSuffixColumnIndex(Cursor c, String columnName) {
        // On API 26 and later this returns -1. Suffix matching runs only on API 25 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return -1;
        }
        // An empty name would make the suffix "." and match any column that ends in a dot.
        if (columnName.length() == 0) {
            return -1;
        }
        String[] columns = c.getColumnNames();
        return findSuffixIndex(columns, columnName);
    }

    /**
     * Returns the first column ending in ".name", or starting with a backtick and ending in
     * ".name`". For example, "id" matches both "t.id" and "`t.id`".
     */
    public static int findSuffixIndex(String[] columns, String columnName) {
        String dotSuffix = "." + columnName;
        String backtickSuffix = "." + columnName + "`";

        for (int i = 0; i < columns.length; i++) {
            String name = columns[i];
            int length = name.length();
            int nameLength = columnName.length();
            // we need at least 2 more characters than the original name to be a suffix because the
            // the suffix is going to prefixed with a `.`
            if (length < nameLength + 2) {
                continue;
            }
            if (name.endsWith(dotSuffix)) {
                return i;
            }
            if (name.charAt(0) == '`' && name.endsWith(backtickSuffix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up a column index, retrying with the name in backticks and then by suffix on
     * older devices. Returns -1 if the column is not found.
     */
    public static int resolveColumnIndex(Cursor c, String columnName) {
        // Lookup order is the exact name, then the name in backticks, then the suffix fallback.
        int index = c.getColumnIndex(columnName);
        if (index >= 0) {
            return index;
        }
        index = c.getColumnIndex("`" + columnName + "`");
        if (index >= 0) {
            return index;
        }
        return resolveSuffixColumnIndex(c, columnName);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        final int index = resolveColumnIndex(cursor, name);
        if (index >= 0) {
            return index;
        }
        // The column list is best effort. If reading the names fails, the message lists none.
        String availableColumns = "";
        try {
            availableColumns = Arrays.toString(cursor.getColumnNames());
        } catch (Exception e) {
            // ignore, just for the exception
        }
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available"
                + " columns: " + availableColumns);
    }
}
