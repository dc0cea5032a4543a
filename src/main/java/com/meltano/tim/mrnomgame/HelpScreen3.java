package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Screen;

/**
 * Help page 3; the next control leads to the main menu
 *
 */
class HelpScreen3 extends HelpScreen {

	/** @param game The game class */
	HelpScreen3(Game game) {
		super(game);
	}

	@Override
	void drawPage(Graphics g) {
		g.drawPixmap(Assets.help3, 32, 100);
	}

	@Override
	Screen next() {
		return new MainMenuScreen(game);
	}
}
