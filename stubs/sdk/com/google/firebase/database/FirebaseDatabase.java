package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served by
 * the registry here). It reads the database through its REST form: a reference's value is
 * {@code <database url>/<path>.json}, so the database URL the app names (a setting pointing at the
 * back-end stand-in on this machine) answers it over plain HTTP.
 */
public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static FirebaseDatabase getInstance(String url) {
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }
}
