package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Screen;

import org.json.JSONObject;

/**
 * Shows everyone's highscores from the server; the next control leads to the main menu
 *
 */
class HighscoreGlobalScreen extends HighscoreScreen {

	/** @param game The game class */
	HighscoreGlobalScreen(Game game) {
		super(game);
	}

	@Override
	void load() {
		NetworkManager.getGlobalHighscores(game.getContext(), this, this);
	}

	@Override
	String row(JSONObject highscore) {
		return highscore.optString("username") + "  " + highscore.optInt("score");
	}

	@Override
	Screen next() {
		return new MainMenuScreen(game);
	}
}
