package com.jalvibex.library.obfuscation;

public class ObfuscationCheck {

    private static final String TAG = "a";

    private static Boolean cachedResult = null;

    private ObfuscationCheck() {}

    /**
     * Checks once whether this library has been obfuscated; the result is cached.
     *
     * @return Whether the marker class is missing, or the class {@link b} was renamed or lacks its marker fields.
     */
    public static boolean isObfuscated() {
        // Computed once under the class lock; later calls return the cached value without taking
        // the lock.
        if (cachedResult == null) {
            synchronized (ObfuscationCheck.class) {
                if (cachedResult == null) {
                    // Creating b and using its counter keeps b referenced from code that actually
                    // runs.
                    b marker = new b();
                    marker.setCounter(marker.getCounter() + 1);
                    // Short-circuits: when UnusedClass cannot be loaded, b is never inspected.
                    cachedResult = !hasUnusedClass() || hasMissingMarkerFields();
                }
            }
        }

        return cachedResult;
    }


    private static boolean hasUnusedClass() {
        String PACKAGE_NAME = "com.jalvibex.library.obfuscation";
        String CLASS_PACKAGE_NAME = PACKAGE_NAME + '.' + "Unused";

        try {
            // Succeeds only if the class still exists under exactly this name.
            Class.forName(CLASS_PACKAGE_NAME + "Class");
            return true;
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * @return Whether the class {@link b} was renamed or lacks its marker fields
     */
    private static boolean hasMissingMarkerFields() {
        return !b.class.getName().equals("com.jalvibex.library.obfuscation.b")
            || !hasUnusedField() || !hasUsedField();
    }

    private static boolean hasUnusedField() {
        try {
            // getDeclaredField sees fields declared on b itself of any visibility, not inherited
            // ones.
            b.class.getDeclaredField("m" + "Unused" + "Member");
            return true;
        }
        catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static boolean hasUsedField() {

        try {
            b.class.getDeclaredField("m" + "Used" + "Member");
            return true;
        }
        catch (NoSuchFieldException e) {
            return false;
        }
    }
}
