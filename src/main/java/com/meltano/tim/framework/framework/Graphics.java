package com.meltano.tim.framework.framework;

/**
 * Draws on the frame buffer of the game
 */
public interface Graphics {
	/** @return The image of that file in the assets */
	Pixmap newPixmap(String fileName);

	/** Draw a whole image with its top left corner at x, y */
	void drawPixmap(Pixmap pixmap, int x, int y);

	/** Draw a part of an image with its top left corner at x, y */
	void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

	/** Draw a line of text with its baseline starting at x, y */
	void drawText(String text, int x, int y, int color);

	/** @return The width of the frame buffer */
	int getWidth();

	/** @return The height of the frame buffer */
	int getHeight();
}
