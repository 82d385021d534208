package com.amazon.identity.auth.device.dataobject;

/**
 * Stand-in for Login with Amazon's AuthorizationToken (the SDK is not served by the registry
 * here): a token as the token endpoint issued it.
 */
public class AuthorizationToken {
    public final String token;

    public AuthorizationToken(String token) {
        this.token = token;
    }
}
