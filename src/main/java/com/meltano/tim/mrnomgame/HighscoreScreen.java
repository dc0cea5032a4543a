package com.meltano.tim.mrnomgame;

import android.graphics.Color;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Screen;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the player's own highscores from the server; its next control leads to everyone's
 *
 */
class HighscoreScreen extends HelpScreen implements Response.Listener<JSONArray>, Response.ErrorListener {
	String[] lines = {"Loading..."};

	/** @param game The game class */
	HighscoreScreen(Game game) {
		super(game);
		load();
	}

	/** Ask the server for the highscores that this screen shows */
	void load() {
		NetworkManager.getPersonalHighscores(game.getContext(), this, this);
	}

	/** @return The text of the row of a highscore from the server */
	String row(JSONObject highscore) {
		return String.valueOf(highscore.optInt("score"));
	}

	/** @return The screen that the next control leads to */
	Screen next() {
		return new HighscoreGlobalScreen(game);
	}

	/** Show the best highscores, which come best first, numbered */
	@Override
	public void onResponse(JSONArray response) {
		String[] rows = new String[Math.min(response.length(), Settings.getNumHighscores())];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (i + 1) + ". " + row(response.optJSONObject(i));
		}
		lines = rows.length > 0 ? rows : new String[] {"No highscores yet."};
	}

	/** Say why there are no highscores */
	@Override
	public void onErrorResponse(VolleyError error) {
		lines = new String[] {"No highscores:", error.getCause() == null && error.getMessage() != null ? error.getMessage() : "The server failed."};
	}

	@Override
	void drawPage(Graphics g) {
		for (int i = 0; i < lines.length; i++) {
			g.drawText(lines[i], 20, 100 + i * 40, Color.BLACK);
		}
	}
}
