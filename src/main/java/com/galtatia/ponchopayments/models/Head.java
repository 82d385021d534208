package com.galtatia.ponchopayments.models;


/**
 * Head of a Paytm instrument request: the token and its type.
 */
public class Head {

    private String tokenType;
    private String token;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
