package com.meltano.tim.framework.framework;

/**
 * A screen of the game, updated and drawn every frame
 */
public abstract class Screen {
	protected final Game game;

	/** @param game The game class */
	public Screen(Game game) {
		this.game = game;
	}

	/** @param deltaTime The time since the last frame in seconds */
	public abstract void update(float deltaTime);

	/** @param deltaTime The time since the last frame in seconds */
	public abstract void present(float deltaTime);

	/** Called when the game pauses or leaves the screen */
	public void pause() {
	}

	/** Called when the game resumes or shows the screen */
	public void resume() {
	}

	/** Called when the screen is not used anymore */
	public void dispose() {
	}
}
