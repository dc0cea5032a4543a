package com.meltano.tim.framework.framework;

import java.util.List;

/**
 * The touch and key input of the game
 */
public interface Input {
	/** A touch on the screen, in frame buffer coordinates */
	class TouchEvent {
		public static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2;
		public int type, x, y;
	}

	/** @return The touch events since the last call */
	List<TouchEvent> getTouchEvents();

	/** @return The codes of the keys pressed since the last call */
	List<Integer> getKeyEvents();
}
