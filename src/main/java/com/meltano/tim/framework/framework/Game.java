package com.meltano.tim.framework.framework;

import android.content.Context;
import android.os.Vibrator;

/**
 * The game: it holds the parts of the framework and the current screen
 */
public interface Game {
	/** @return The touch and key input */
	Input getInput();

	/** @return The files of the game */
	FileIO getFileIO();

	/** @return The graphics that draw on the frame buffer */
	Graphics getGraphics();

	/** @return The audio that loads sounds and music */
	Audio getAudio();

	/** @return The vibrator of the device */
	Vibrator getVibrator();

	/** @return The android context of the game */
	Context getContext();

	/** @param screen The screen that replaces the current one */
	void setScreen(Screen screen);

	/** @return The screen that is shown */
	Screen getCurrentScreen();

	/** @return The first screen of the game */
	Screen getStartScreen();
}
