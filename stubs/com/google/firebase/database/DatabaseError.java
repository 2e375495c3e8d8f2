// Stand-in for the Firebase Realtime Database client: the in-memory tree never fails, so no
// error is ever made; the type is here for ValueEventListener.onCancelled.
package com.google.firebase.database;

/**
 * Has no members, unlike Firebase's DatabaseError, which offers getMessage and getCode.
 */
public class DatabaseError {
}
