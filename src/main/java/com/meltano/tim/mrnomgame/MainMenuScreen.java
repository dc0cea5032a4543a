package com.meltano.tim.mrnomgame;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Input;
import com.meltano.tim.framework.framework.Screen;

import java.util.List;

import org.json.JSONObject;

/**
 * This class is displayed whenever the game is started and a start can be made from here.
 * Also, the settings can be changed from this screen.
 *
 */
class MainMenuScreen extends Screen {

	private String username;

	/**
	 * The constructor for the mainmenuscreen
	 * It sets the username
	 *
	 * @param game The game class
	 */
	MainMenuScreen(Game game) {
		super(game);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(game.getContext());
		username = sp.getString("username", "");
	}

	/**
	 * Update the changes on screen
	 *
	 * @param deltaTime The time of 1 frame
	 */
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		// When the device is touched, several buttons are supported:
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {

				// Toggle the sound button
				if (inBounds(event, 0, g.getHeight() - 64, 64, 64)) {
					Settings.soundEnabled = !Settings.soundEnabled;
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
				}

				// Toggle the music button
				if (inBounds(event, 64, g.getHeight() - 64, 64, 64)) {
					Settings.musicEnabled = !Settings.musicEnabled;
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
					if (Settings.musicEnabled) {
						Assets.music.play();
					} else {
						Assets.music.stop();
					}
				}

				// Open the register dialog
				if (inBounds(event, 150, 5, 160, 48)) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(game.getContext());
							dialogBuilder.setView(R.layout.register_dialog);
							dialogBuilder.setTitle(R.string.register_dialog);
							final AlertDialog alertDialog = dialogBuilder.create();
							alertDialog.show();
							alertDialog.setCanceledOnTouchOutside(false);

							AppCompatButton buttonRegister = alertDialog.findViewById(R.id.register_login);
							AppCompatButton buttonCancel = alertDialog.findViewById(R.id.register_cancel);
							final AppCompatEditText username = alertDialog.findViewById(R.id.register_username);
							final AppCompatEditText pw = alertDialog.findViewById(R.id.register_password);
							final AppCompatEditText email = alertDialog.findViewById(R.id.register_email);
							if (buttonRegister != null) {
								buttonRegister.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (username == null || pw == null || email == null) {
											alertDialog.dismiss();
											return;
										}
										if (validInput(username.getText().toString(), pw.getText().toString(), email.getText().toString())) {
											NetworkManager.register(game.getContext(), username.getText().toString(), pw.getText().toString(), email.getText().toString(), new Response.Listener<JSONObject>() {
												@Override
												public void onResponse(JSONObject response) {
													Toast.makeText(game.getContext(), "Registration success! You can now login.", Toast.LENGTH_LONG).show();
													alertDialog.dismiss();
												}
											}, new Response.ErrorListener() {
												@Override
												public void onErrorResponse(VolleyError error) {
													if (error.networkResponse != null) {
														if (error.networkResponse.statusCode == 400) {
															Toast.makeText(game.getContext(), "Your username/password should have at least 5 characters and a valid email should be supplied.", Toast.LENGTH_LONG).show();
														} else if (error.networkResponse.statusCode == 409) {
															Toast.makeText(game.getContext(), "This username already exists. Try a different username.", Toast.LENGTH_LONG).show();
														} else {
															Toast.makeText(game.getContext(), "Failed to register!", Toast.LENGTH_LONG).show();
														}
													} else {
														Toast.makeText(game.getContext(), "Failed to register!", Toast.LENGTH_LONG).show();
													}
												}
											});
										} else {
											Toast.makeText(game.getContext(), "Your username/password should have at least 5 characters and a valid email should be supplied.", Toast.LENGTH_LONG).show();
										}
									}
								});
							}
							if (buttonCancel != null) {
								buttonCancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
									}
								});
							}
						}
					});
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
					return;
				}

				// Open the login dialog
				if (inBounds(event, 150, 50, 160, 48)) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(game.getContext());
							dialogBuilder.setView(R.layout.login_dialog);
							dialogBuilder.setTitle(R.string.login_dialog);
							final AlertDialog alertDialog = dialogBuilder.create();
							alertDialog.show();
							alertDialog.setCanceledOnTouchOutside(false);

							AppCompatButton buttonLogin = alertDialog.findViewById(R.id.register_login);
							AppCompatButton buttonCancel = alertDialog.findViewById(R.id.register_cancel);
							final AppCompatEditText username = alertDialog.findViewById(R.id.register_username);
							final AppCompatEditText pw = alertDialog.findViewById(R.id.register_password);
							if (buttonLogin != null) {
								if (username == null || pw == null) {
									alertDialog.dismiss();
									return;
								}
								buttonLogin.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										NetworkManager.login(game.getContext(), username.getText().toString(), pw.getText().toString(), new Response.Listener<JSONObject>() {
											@Override
											public void onResponse(JSONObject response) {
												String accessToken = response.optString("access_token");
												NetworkManager.saveAuthentication(game.getContext(), username.getText().toString(), accessToken);
												MainMenuScreen.this.username = username.getText().toString();
												Toast.makeText(game.getContext(), "Welcome back, " + username.getText().toString() + "!", Toast.LENGTH_LONG).show();
												alertDialog.cancel();
												sendFCMTokenToServer();
											}
										}, new Response.ErrorListener() {
											@Override
											public void onErrorResponse(VolleyError error) {
												Log.d("NetworkManager", "Result: " + error.toString() + "Statuscode: " + (error.networkResponse == null ? "no networkresponse" : error.networkResponse.statusCode));
												Toast.makeText(game.getContext(), "Login failed.", Toast.LENGTH_LONG).show();
											}
										});
									}
								});
							}
							if (buttonCancel != null) {
								buttonCancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
									}
								});
							}

						}
					});
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
					return;
				}

				// Toggle the vibrator button
				if (inBounds(event, 128, g.getHeight() - 64, 64, 64)) {
					Settings.vibratorEnabled = !Settings.vibratorEnabled;
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
				}

				// Switch to the Gamescreen
				if (inBounds(event, 64, 250, 192, 42)) {
					game.setScreen(new GameScreen(game));
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
					return;
				}

				// Switch to the HighScorescreen
				if (inBounds(event, 64, 292, 192, 42)) {
					game.setScreen(new HighscoreScreen(game));
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
					return;
				}

				// Switch to the helpscreen
				if (inBounds(event, 64, 334, 192, 42)) {
					game.setScreen(new HelpScreen(game));
					Assets.click.play(1);
					game.getVibrator().vibrate(30);
				}
			}
		}
	}

	/**
	 * Send the FCM token to the server
	 */
	private void sendFCMTokenToServer() {
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		NetworkManager.postFCMToken(game.getContext(), refreshedToken, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("Mrnommessaging", "Refreshed token sent to server successfully!");
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("Mrnommessaging", "Refreshed token could not be sent to server...!");
			}
		});
	}

	/**
	 * Checks if the given input is valid input for registration.
	 * It checks if the given input meets the requirements
	 *
	 * @param username The username
	 * @param password The password
	 * @param email The email
	 * @return true if the input is valid
	 */
	private boolean validInput(String username, String password, String email) {
		if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			return false;
		} else {
			return validInput(username, password);
		}
	}

	/**
	 * Checks if the given input is valid input for registration.  It checks if the given input meets the requirements
	 *
	 * @param username The username
	 * @param password The password
	 * @return true if the input is valid
	 */
	private boolean validInput(String username, String password) {
		return username.length() >= 5 && password.length() >= 5;
	}


	/**
	 * A method used to check if the click was in bound
	 *
	 * @param event The touchevent holding the place were the touch happened
	 * @param x The x of the given bound
	 * @param y The y of the given bound
	 * @param width The width of the given bound
	 * @param height The height of the given bound
	 * @return true if the touch was in the give bounds
	 */
	static boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		return (event.x > x && event.x < x + width - 1 &&
				event.y > y && event.y < y + height - 1);
	}

	/**
	 * Draws the menuscreen to the canvas
	 *
	 * @param deltaTime The time between 2 frame
	 */
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.logo, 10, 60);
		g.drawPixmap(Assets.mainMenu, 64, 250);
		g.drawPixmap(Assets.registerLogin, 150, 5);

		if (Settings.soundEnabled) {
			g.drawPixmap(Assets.buttons, 0, 416, 0, 0, 64, 64);
		} else {
			g.drawPixmap(Assets.buttons, 0, 416, 64, 0, 64, 64);
		}

		if (Settings.musicEnabled) {
			g.drawPixmap(Assets.buttons, 64, 416, 0, 192, 64, 64);
		} else {
			g.drawPixmap(Assets.buttons, 64, 416, 64, 192, 64, 64);
		}

		if (Settings.vibratorEnabled) {
			g.drawPixmap(Assets.buttons, 128, 416, 0, 256, 64, 64);
		} else {
			g.drawPixmap(Assets.buttons, 128, 416, 64, 256, 64, 64);
		}
		if (username != null) {
			g.drawText(username, 10, 30, Color.BLACK);
		}
	}

	@Override
	public void pause() {
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
