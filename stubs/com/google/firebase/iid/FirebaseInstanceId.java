package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id, which gets its token from Google Play services:
 * it makes a random push token once and hands it out.
 *
 */
public class FirebaseInstanceId {
	private static final FirebaseInstanceId instance = new FirebaseInstanceId();
	private final String token = UUID.randomUUID().toString();

	/**
	 * @return The instance id of this app
	 */
	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	/**
	 * @return The push token of this app
	 */
	public String getToken() {
		return token;
	}
}
