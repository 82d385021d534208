package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served by the registry
 * here). Order tracking only keeps a field of this type; no one is signed in.
 */
public class FirebaseAuth {
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
