/*
 * Draws onto the game's fixed-size frame buffer bitmap through one canvas bound to it at
 * construction, so every draw lands in that bitmap. AndroidGame's view then scales the bitmap to
 * the screen. Images are decoded from the assets into a private pixmap wrapper, and the draw
 * methods cast back to it, so only pixmaps made by newPixmap here can be drawn. One Paint serves
 * all text.
 */
package com.meltano.tim.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws on the frame buffer with an android canvas
 */
public class AndroidGraphics implements Graphics {
	/** An image in an android bitmap */
	private static class AndroidPixmap implements Pixmap {
		final Bitmap bitmap;

		/** @param bitmap The bitmap of the image */
		AndroidPixmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	private final AssetManager assets;
	private final Bitmap frameBuffer;
	private final Canvas canvas;
	private final Paint paint = new Paint();

	/** Draw on the frame buffer, with images from the assets */
	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		// Binds the canvas to the frame buffer, so drawing changes the bitmap itself.
		this.canvas = new Canvas(frameBuffer);
		// The text size is in frame buffer pixels, so it scales along with the buffer.
		paint.setTextSize(20);
	}

	@Override
	public Pixmap newPixmap(String fileName) {
		try (InputStream in = assets.open(fileName)) {
			return new AndroidPixmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load " + fileName, e);
		}
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		// A null paint draws the bitmap unchanged.
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		// Example: srcX 0, srcY 128, width and height 64 give the source rectangle
		// (0,128)-(64,192), which is copied to (x,y)-(x+64,y+64) at the same size, so nothing is
		// stretched.
		Rect src = new Rect(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, src, new Rect(x, y, x + srcWidth, y + srcHeight), null);
	}

	@Override
	public void drawText(String text, int x, int y, int color) {
		// The paint is shared, so the color is set again before each text.
		paint.setColor(color);
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public int getWidth() {
		// This is the buffer's size, not the screen's; AndroidGame makes it 320 by 480.
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}
}
