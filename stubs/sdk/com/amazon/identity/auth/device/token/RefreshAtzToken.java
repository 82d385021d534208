package com.amazon.identity.auth.device.token;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

/**
 * Stand-in for Login with Amazon's refresh token (the SDK is not served by the registry here).
 */
public final class RefreshAtzToken extends AuthorizationToken {
    public RefreshAtzToken(String token) {
        super(token);
    }
}
