package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseUser; order tracking only keeps a field of this
 * type.
 */
public abstract class FirebaseUser {
}
