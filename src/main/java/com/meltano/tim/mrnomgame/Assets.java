package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.Music;
import com.meltano.tim.framework.framework.Pixmap;
import com.meltano.tim.framework.framework.Sound;

/**
 * The art and the sounds of the game, loaded by the {@link LoadingScreen}
 *
 */
class Assets {
	static Pixmap background, logo, mainMenu, registerLogin, buttons;
	static Pixmap help1, help2, help3;
	static Pixmap ready, pause, gameOver, head, tail, stain;
	static Sound click, eat, bitten;
	static Music music;
}
