package com.meltano.tim.framework.framework;

/**
 * Loads the sounds and the music of the game from the assets
 */
public interface Audio {
	/** @return The sound of that file */
	Sound newSound(String fileName);

	/** @return The music of that file, which loops */
	Music newMusic(String fileName);
}
