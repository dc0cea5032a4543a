package com.meltano.tim.mrnomgame;

import android.graphics.Color;

import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Input;
import com.meltano.tim.framework.framework.Screen;

import java.util.Random;

/**
 * The screen that runs a round of Mr Nom.
 * The first tap starts the round, the controls at the bottom turn Mr Nom, the one at the top left pauses.
 *
 */
class GameScreen extends Screen {

	enum GameState { Ready, Running, Paused, GameOver }

	final World world = new World(new Random());
	private GameState state = GameState.Ready;
	private float time;

	/** @param game The game class */
	GameScreen(Game game) {
		super(game);
	}

	/** Handle the taps and let the round run */
	public void update(float deltaTime) {
		game.getInput().getKeyEvents();
		for (Input.TouchEvent event : game.getInput().getTouchEvents()) {
			if (event.type != Input.TouchEvent.TOUCH_UP) {
				continue;
			}
			if (state == GameState.GameOver) {
				game.setScreen(new MainMenuScreen(game));
				return;
			} else if (state != GameState.Running) {
				state = GameState.Running;
			} else if (MainMenuScreen.inBounds(event, 0, 0, 64, 64)) {
				state = GameState.Paused;
			} else if (MainMenuScreen.inBounds(event, 0, 416, 64, 64)) {
				world.turnLeft();
			} else if (MainMenuScreen.inBounds(event, 256, 416, 64, 64)) {
				world.turnRight();
			}
		}
		if (state != GameState.Running) {
			return;
		}
		int score = world.score;
		world.update(deltaTime);
		time += deltaTime;
		if (world.score > score && Settings.soundEnabled) {
			Assets.eat.play(1);
		}
		if (world.gameOver) {
			gameOver();
		}
	}

	/** End the round: keep the score in the highscores, and on the server when logged in */
	private void gameOver() {
		state = GameState.GameOver;
		if (Settings.soundEnabled) {
			Assets.bitten.play(1);
		}
		if (Settings.vibratorEnabled) {
			game.getVibrator().vibrate(100);
		}
		Settings.addScore(world.score);
		Settings.save(game.getFileIO());
		if (NetworkManager.isAuthenticated(game.getContext())) {
			NetworkManager.postHighscore(game.getContext(), world.score, (long) (time * 1000), null, null);
		}
	}

	/** Draw the field, Mr Nom, the controls or the state, and the score */
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.stain, world.stain[0] * 32, world.stain[1] * 32);
		for (int i = world.parts.size() - 1; i >= 0; i--) {
			int[] part = world.parts.get(i);
			g.drawPixmap(i == 0 ? Assets.head : Assets.tail, part[0] * 32, part[1] * 32);
		}
		if (state == GameState.Running) {
			g.drawPixmap(Assets.buttons, 0, 0, 0, 128, 64, 64);
			g.drawPixmap(Assets.buttons, 0, 416, 0, 64, 64, 64);
			g.drawPixmap(Assets.buttons, 256, 416, 64, 64, 64, 64);
		} else {
			g.drawPixmap(state == GameState.Ready ? Assets.ready : state == GameState.Paused ? Assets.pause : Assets.gameOver, 40, 160);
		}
		g.drawText("Score: " + world.score, 110, 456, Color.BLACK);
	}

	/** @return The state of the round */
	GameState getState() {
		return state;
	}

	/** @param state The new state of the round */
	void setState(GameState state) {
		this.state = state;
	}

	@Override
	public void pause() {
		if (state == GameState.Running) {
			state = GameState.Paused;
		}
		Settings.save(game.getFileIO());
	}
}
