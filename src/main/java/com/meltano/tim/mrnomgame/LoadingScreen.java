package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Audio;
import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Screen;

/**
 * The first screen: it loads the assets and the settings, then shows the main menu
 *
 */
class LoadingScreen extends Screen {

	/** @param game The game class */
	LoadingScreen(Game game) {
		super(game);
	}

	/** Load everything, start the music when it is on and go to the main menu */
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		Assets.background = g.newPixmap("background.png");
		Assets.logo = g.newPixmap("logo.png");
		Assets.mainMenu = g.newPixmap("mainmenu.png");
		Assets.registerLogin = g.newPixmap("registerlogin.png");
		Assets.buttons = g.newPixmap("buttons.png");
		Assets.help1 = g.newPixmap("help1.png");
		Assets.help2 = g.newPixmap("help2.png");
		Assets.help3 = g.newPixmap("help3.png");
		Assets.ready = g.newPixmap("ready.png");
		Assets.pause = g.newPixmap("pause.png");
		Assets.gameOver = g.newPixmap("gameover.png");
		Assets.head = g.newPixmap("head.png");
		Assets.tail = g.newPixmap("tail.png");
		Assets.stain = g.newPixmap("stain.png");
		Audio a = game.getAudio();
		Assets.click = a.newSound("click.wav");
		Assets.eat = a.newSound("eat.wav");
		Assets.bitten = a.newSound("bitten.wav");
		Assets.music = a.newMusic("music.wav");
		Settings.load(game.getFileIO());
		if (Settings.musicEnabled) {
			Assets.music.play();
		}
		game.setScreen(new MainMenuScreen(game));
	}

	public void present(float deltaTime) {
	}
}
