package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Screen;
import com.meltano.tim.framework.implementation.AndroidGame;

/**
 * The game class
 * This is the main java class of the Mr Nom game
 *
 */
public class MrNomGame extends AndroidGame {

	/**
	 * Get the start screen of the application
	 *
	 * @return The start screen
	 */
	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}

	/**
	 * A method which is called when the back button is pressed.
	 * When the mainmenu is displayed it shall exit the application.
	 * On the help and highscore screens it goes back to the mainmenu,
	 * in the game it toggles between running and paused.
	 */
	@Override
	public void onBackPressed() {
		Screen currentScreen = getCurrentScreen();
		if (currentScreen instanceof MainMenuScreen) {
			super.onBackPressed();
		} else if (currentScreen instanceof HelpScreen || currentScreen instanceof HelpScreen2 || currentScreen instanceof HelpScreen3) {
			setScreen(new MainMenuScreen(this));
		} else if (currentScreen instanceof HighscoreScreen || currentScreen instanceof HighscoreGlobalScreen) {
			setScreen(new MainMenuScreen(this));
		} else if (currentScreen instanceof GameScreen) {
			GameScreen gamescreen = (GameScreen)currentScreen;
			if (gamescreen.getState() == GameScreen.GameState.Running) {
				gamescreen.setState(GameScreen.GameState.Paused);
			} else if (gamescreen.getState() == GameScreen.GameState.Paused) {
				gamescreen.setState(GameScreen.GameState.Running);
			}
		}
	}
}
