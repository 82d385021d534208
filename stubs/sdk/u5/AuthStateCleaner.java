package u5;

import android.content.Context;

/**
 * Stand-in for Login with Amazon's authorization-state cleaner (the SDK is not served by the
 * registry here): drops the tokens the SDK keeps for the app once they are refused.
 */
public final class AuthStateCleaner {
    public static final String STORE = "com.amazon.identity.auth.device.tokens";

    private AuthStateCleaner() {
    }

    public static void clean(Context context) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
