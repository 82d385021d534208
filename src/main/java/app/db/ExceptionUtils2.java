package app.db;

public class ExceptionUtils2 {
    /**
     * Throws the given exception without declaring it.
     */
    public static void rethrow(Exception e) {
        ExceptionUtils2.sneakyThrow(e);
    }

    /**
     * Throws a checked exception without declaring it.
     *
     * @param e The exception to throw.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        // E is inferred as an unchecked type at the call site and the erased cast cannot fail, so
        // a checked exception escapes without being declared.
        throw (E) e;
    }
}
