package com.meltano.tim.framework.framework;

/**
 * Music that loops while it plays
 */
public interface Music {
	/** Start the music, also after it was stopped */
	void play();

	/** Stop the music */
	void stop();
}
