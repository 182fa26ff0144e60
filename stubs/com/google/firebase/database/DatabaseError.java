// Stand-in for Firebase Realtime Database: the error of a cancelled read, which the in-process
// database never reports.
package com.google.firebase.database;

public abstract class DatabaseError {
    public abstract String getMessage();
}
