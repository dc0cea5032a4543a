package com.meltano.tim.framework.framework;

/**
 * A short sound effect
 */
public interface Sound {
	/** @param volume The volume from 0 to 1 */
	void play(float volume);
}
