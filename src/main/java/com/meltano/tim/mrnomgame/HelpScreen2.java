package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Screen;

/**
 * Help page 2; the next control leads to the third page
 *
 */
class HelpScreen2 extends HelpScreen {

	/** @param game The game class */
	HelpScreen2(Game game) {
		super(game);
	}

	@Override
	void drawPage(Graphics g) {
		g.drawPixmap(Assets.help2, 32, 100);
	}

	@Override
	Screen next() {
		return new HelpScreen3(game);
	}
}
