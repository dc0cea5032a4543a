package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Input;
import com.meltano.tim.framework.framework.Screen;

/**
 * The first help page, and the base of the pages with a next control at the bottom right
 *
 */
class HelpScreen extends Screen {

	/** @param game The game class */
	HelpScreen(Game game) {
		super(game);
	}

	/** Draw what this page shows */
	void drawPage(Graphics g) {
		g.drawPixmap(Assets.help1, 32, 100);
	}

	/** @return The screen that the next control leads to */
	Screen next() {
		return new HelpScreen2(game);
	}

	/** Go to the next screen when the next control is tapped */
	public void update(float deltaTime) {
		game.getInput().getKeyEvents();
		for (Input.TouchEvent event : game.getInput().getTouchEvents()) {
			if (event.type == Input.TouchEvent.TOUCH_UP && MainMenuScreen.inBounds(event, 256, 416, 64, 64)) {
				game.setScreen(next());
				return;
			}
		}
	}

	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
		drawPage(g);
		g.drawPixmap(Assets.buttons, 256, 416, 64, 128, 64, 64);
	}
}
