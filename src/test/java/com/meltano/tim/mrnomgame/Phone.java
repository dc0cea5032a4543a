package com.meltano.tim.mrnomgame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import server.MrNomServer;

/**
 * The phone: it runs MrNomGame in Robolectric for the tests, and as the start on the commands of the file
 * that -Dcommands names. Without -Dmrnom.server it starts the server stand-in itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
	private ActivityController<MrNomGame> controller;
	MrNomGame game;

	/** Start the activity, with the files of the one before */
	Phone start() throws Exception {
		if (System.getProperty("mrnom.server") == null) {
			System.setProperty("mrnom.server", "http://127.0.0.1:" + MrNomServer.start(0).getAddress().getPort());
		}
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MrNomGame.class).setup();
		game = controller.get();
		run(0.1);
		return this;
	}

	/** Let the game run for some seconds, with time for the server's answers */
	void run(double seconds) throws Exception {
		for (int i = 0; i < seconds * 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(16);
		}
	}

	/** Pause, stop and destroy the activity */
	void stop() {
		controller.pause().stop().destroy();
	}

	/** Carry out commands of the start: wait S, tap X Y, back, type ID TEXT, click ID, shot FILE.png, restart */
	void commands(String... lines) throws Exception {
		for (String line : lines) {
			String[] words = line.trim().split(" ", 3);
			switch (words[0]) {
				case "wait" -> run(Double.parseDouble(words[1]));
				case "tap" -> {
					View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
					float x = Integer.parseInt(words[1]) * view.getWidth() / 320f, y = Integer.parseInt(words[2]) * view.getHeight() / 480f;
					view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
					view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
					run(0.05);
				}
				case "back" -> game.onBackPressed();
				case "type" -> ((TextView) dialog(words[1])).setText(words[2]);
				case "click" -> dialog(words[1]).performClick();
				case "restart" -> {
					stop();
					start();
				}
				case "shot" -> {
					View view = game.getWindow().getDecorView();
					Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
					view.draw(new Canvas(bitmap));
					try (FileOutputStream out = new FileOutputStream(words[1])) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				}
			}
		}
	}

	/** @return A view of the open dialog by its id name */
	private View dialog(String id) {
		return ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
	}

	/** Register a player and log in through the dialogs of the main menu */
	void login(String name) throws Exception {
		commands("tap 230 28", "type register_username " + name, "type register_password secret", "type register_email " + name + "@example.com",
				"click register_login", "wait 1", "tap 230 75", "type register_username " + name, "type register_password secret", "click register_login", "wait 1");
	}

	/** The start: carry out the commands of the file, printing after each the current screen and any new toast */
	@Test
	public void commands() throws Exception {
		start();
		int toasts = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
			commands(line);
			String toast = ShadowToast.shownToastCount() > toasts ? ", toast: " + ShadowToast.getTextOfLatestToast() : "";
			toasts = ShadowToast.shownToastCount();
			System.out.println(line + " -> " + game.getCurrentScreen().getClass().getSimpleName() + toast);
		}
	}
}
