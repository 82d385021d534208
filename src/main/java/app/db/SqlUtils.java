/*
 * Helpers for building SQL text that uses bound parameters.
 */
package app.db;

public class SqlUtils {

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static final String[] EMPTY_ARGS = new String[0];

    /**
     * Appends count comma-separated placeholders; for example, 3 gives "?,?,?", and a count of
     * zero or less appends nothing.
     */
    public static void appendPlaceholders(StringBuilder sqlSelectBuilder, int count) {
        for (int i = 0; i < count; i++) {
            sqlSelectBuilder.append("?");
            if (i < count - 1) {
                sqlSelectBuilder.append(",");
            }
        }
    }
}
