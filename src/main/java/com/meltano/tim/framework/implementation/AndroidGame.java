package com.meltano.tim.framework.implementation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meltano.tim.framework.framework.Audio;
import com.meltano.tim.framework.framework.FileIO;
import com.meltano.tim.framework.framework.Game;
import com.meltano.tim.framework.framework.Graphics;
import com.meltano.tim.framework.framework.Input;
import com.meltano.tim.framework.framework.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity that runs a game: it shows a 320x480 frame buffer, scaled, in a view,
 * and runs the game loop on the main looper, a frame each 16 ms
 */
public abstract class AndroidGame extends AppCompatActivity implements Game, FileIO, Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap frameBuffer;
	private View view;
	private Graphics graphics;
	private Input input;
	private Audio audio;
	private Screen screen;
	private long lastTime;

	/** Build the frame buffer, its view, the parts of the framework and the start screen */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameBuffer = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		view = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawBitmap(frameBuffer, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
		};
		setContentView(view);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		input = new AndroidInput(view, frameBuffer.getWidth(), frameBuffer.getHeight());
		audio = new AndroidAudio(this);
		screen = getStartScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
		lastTime = SystemClock.uptimeMillis();
		handler.post(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(this);
		screen.pause();
		if (isFinishing()) {
			screen.dispose();
		}
	}

	/** One frame of the game loop: update and draw the screen, then plan the next frame */
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		float deltaTime = (now - lastTime) / 1000f;
		lastTime = now;
		screen.update(deltaTime);
		screen.present(deltaTime);
		view.invalidate();
		handler.postDelayed(this, 16);
	}

	@Override
	public Input getInput() {
		return input;
	}

	/** The files are kept in the app's own storage */
	@Override
	public FileIO getFileIO() {
		return this;
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		return openFileInput(fileName);
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		return openFileOutput(fileName, MODE_PRIVATE);
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Vibrator getVibrator() {
		return (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public Context getContext() {
		return this;
	}

	/** Pause and dispose the current screen, then resume and update the new one */
	@Override
	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
}
