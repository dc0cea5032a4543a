package com.meltano.tim.mrnomgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to manage the requests towards the Mr Nom server.
 *
 */
public class NetworkManager {

	private static final String URL_BASE = System.getProperty("mrnom.server", "http://mrnom-server.example:1337");

	private static final String REGISTER_URL =  URL_BASE + "/register";
	private static final String LOGIN_URL = URL_BASE + "/login";
	private static final String GET_GLOBAL_HIGHSCORES_URL = URL_BASE + "/highscores/global";
	private static final String GET_PERSONAL_HIGHSCORES_URL = URL_BASE + "/highscores/local?accessToken=%s";
	private static final String POST_HIGHSCORE_URL = URL_BASE + "/highscores?accessToken=%s";
	private static final String POST_FCM_REGISTRATION_TOKEN = URL_BASE + "/fcm_registration_token?accessToken=%s";

	private static RequestQueue queue;

	/**
	 * Register the user to the mr nom server
	 *
	 * @param context The android context of the game
	 * @param username The username to register
	 * @param password The password to register
	 * @param email The email address to register
	 * @param responseListener Called when a request is finished
	 * @param errorListener Called when a request returned with an errorcode other than 2xx
	 */
	static void register(Context context, String username, String password, String email, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}

		JSONObject object = new JSONObject();
		try {
			object.put("username", username);
			object.put("password", password);
			object.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, REGISTER_URL,
				object, responseListener, errorListener);

		queue.add(jsonObjRequest);
	}


	/**
	 * Login a user to mr nom server
	 *
	 * @param context The android context of the game
	 * @param username The username to log in with
	 * @param password The password to log in with
	 * @param responseListener Called when a request is finished
	 * @param errorListener Called when a request returned with an errorcode other than 2xx
	 */
	static void login(Context context, String username, String password, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}

		JSONObject object = new JSONObject();
		try {
			object.put("username", username);
			object.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL,
				object, responseListener, errorListener);

		queue.add(jsonObjRequest);
	}

	/**
	 * Get the personal highscores from the server
	 *
	 * @param context The android context of the game
	 * @param responseListener Called when a request is finished
	 * @param errorListener Called when a request returned with an errorcode other than 2xx
	 */
	static void getPersonalHighscores(Context context, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String token = preferences.getString("accessToken", "none");

		if (token.equals("none")) {
			errorListener.onErrorResponse(new VolleyError("Not authenticated!"));
			return;
		}

		String url = String.format(GET_PERSONAL_HIGHSCORES_URL, token);

		Log.d("NetworkManager", "Get personal highscores");

		JsonArrayRequest jsonArrRequest = new JsonArrayRequest(Request.Method.GET, url,
				null, responseListener, errorListener);

		queue.add(jsonArrRequest);
	}

	/**
	 * Post the user's new highscore to the server
	 *
	 * @param context The android context of the game
	 * @param score The score made by the player
	 * @param time The time to get to the score
	 * @param responseListener Called when a request is finished
	 * @param errorListener Called when a request returned with an errorcode other than 2xx
	 */
	static void postHighscore(Context context, int score, long time, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String token = preferences.getString("accessToken", "none");

		JSONObject object = new JSONObject();
		try {
			object.put("score", score);
			object.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = String.format(POST_HIGHSCORE_URL, token);

		Log.d("NetworkManager", "Post personal highscores");

		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, object, responseListener, errorListener);

		queue.add(jsonObjRequest);
	}

	/**
	 * Get the global highscores from the server
	 *
	 * @param context The android context of the game
	 * @param responseListener Called when a request is finished
	 * @param errorListener Called when a request returned with an errorcode other than 2xx
	 */
	static void getGlobalHighscores(Context context, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}
		JsonArrayRequest jsonArrRequest = new JsonArrayRequest(Request.Method.GET, GET_GLOBAL_HIGHSCORES_URL,
				null, responseListener, errorListener);

		queue.add(jsonArrRequest);
	}

	/**
	 * Post the FCM Token (needed for firebase cloud messaging) to the server
	 *
	 * @param context The android context of the game
	 * @param token The new token
	 * @param responseListener Called when a request is finished
	 * @param errorListener Called when a request returned with an errorcode other than 2xx
	 */
	public static void postFCMToken(Context context, String token, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String accessToken = preferences.getString("accessToken", "none");

		if (accessToken.equals("none")) {
			errorListener.onErrorResponse(new VolleyError("Not authenticated!"));
			return;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("registration_token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = String.format(POST_FCM_REGISTRATION_TOKEN, accessToken);

		Log.d("NetworkManager", "Sending FCM token");

		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, object, responseListener, errorListener);

		queue.add(jsonObjRequest);
	}

	/**
	 * Used for saving the authentication and some preferences in the user prefences
	 *
	 * @param context The android context of the game
	 * @param username The username
	 * @param accessToken The access token
	 */
	static void saveAuthentication(Context context, String username, String accessToken) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Log.d("NetworkManager", "Logged in: " + username);
		prefs.edit().putString("username", username).putString("accessToken", accessToken).apply();
	}

	/**
	 * Checks if the user is authenticated
	 *
	 * @param context The android context of the game
	 * @return true if the user is authenticated
	 */
	public static boolean isAuthenticated(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return !prefs.getString("accessToken", "not set").equals("not set");
	}
}
