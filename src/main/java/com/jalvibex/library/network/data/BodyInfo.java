/*
 * Carries either a body text or the reason it is absent: fromBody pairs a body with None, and
 * fromNoBodyReason leaves Body null.
 */
package com.jalvibex.library.network.data;

public class BodyInfo {
    public final String Body;
    public final NoBodyReason NoBodyReason_2;

    private BodyInfo(String body, NoBodyReason noBodyReason) {
        Body = body;
        NoBodyReason_2 = noBodyReason;
    }

    public static BodyInfo fromBody(String body) {
        return new BodyInfo(body, NoBodyReason.None);
    }

    public static BodyInfo fromNoBodyReason(NoBodyReason reason) {
        return new BodyInfo(null, reason);
    }
}
