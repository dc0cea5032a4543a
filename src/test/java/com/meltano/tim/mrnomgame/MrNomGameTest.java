/*
 * Plays the game end to end through Phone, which runs the real activity in Robolectric against a
 * local MrNomServer. The tests check the screens, toasts, saved files and server data that result.
 * They drive the game with the same text commands that scripted runs use.
 */
package com.meltano.tim.mrnomgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import server.MrNomServer;

/**
 * What the game does, played on the phone with the server stand-in
 */
@RunWith(RobolectricTestRunner.class)
public class MrNomGameTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh Phone.
	 */
	private final Phone phone = new Phone();

	/** @return The current screen */
	private Object screen() {
		return phone.game.getCurrentScreen();
	}

	@Test
	public void startShowsTheMenu() throws Exception {
		assertTrue(phone.start().game.getCurrentScreen() instanceof MainMenuScreen);
	}

	@Test
	public void settingsAreKeptForTheNextStart() throws Exception {
		boolean sound = Settings.soundEnabled, music = Settings.musicEnabled, vibrator = Settings.vibratorEnabled;
		phone.start().commands("tap 32 448", "tap 96 448", "tap 160 448");
		phone.stop();
		// The static fields are restored before the restart, so the flipped values can only come
		// back from the settings file that is loaded on start.
		Settings.soundEnabled = sound;
		Settings.musicEnabled = music;
		Settings.vibratorEnabled = vibrator;
		phone.start();
		assertArrayEquals(new boolean[] {!sound, !music, !vibrator}, new boolean[] {Settings.soundEnabled, Settings.musicEnabled, Settings.vibratorEnabled});
	}

	@Test
	public void registerAnswersGoodTakenAndShortInput() throws Exception {
		String[] register = {"tap 230 28", "type register_username robin", "type register_password secret", "type register_email robin@example.com", "click register_login", "wait 1"};
		phone.start().commands(register);
		assertEquals("Registration success! You can now login.", ShadowToast.getTextOfLatestToast());
		phone.commands(register);
		assertEquals("This username already exists. Try a different username.", ShadowToast.getTextOfLatestToast());
		register[2] = "type register_password abc";
		// The empty command splits into one empty word, which matches no case, so the one-second
		// wait is dropped.
		register[5] = "";
		phone.commands(register);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your username/password should have at least 5 characters"));
	}

	@Test
	public void loginKeepsTheTokenAndSendsThePushToken() throws Exception {
		phone.start().login("lotte");
		assertEquals("Welcome back, lotte!", ShadowToast.getTextOfLatestToast());
		assertEquals("lotte", PreferenceManager.getDefaultSharedPreferences(phone.game).getString("username", null));
		assertTrue(NetworkManager.isAuthenticated(phone.game));
		// The push token the server stored for the player must be this device's token.
		assertEquals(FirebaseInstanceId.getInstance().getToken(), MrNomServer.pushTokens.get("lotte"));
	}

	@Test
	public void aRoundEndsWithTheScoreKeptHereAndOnTheServer() throws Exception {
		phone.start().login("nomnom");
		phone.commands("tap 100 270", "tap 160 200", "back");
		GameScreen game = (GameScreen) screen();
		assertEquals(GameScreen.GameState.Paused, game.getState());
		phone.commands("back");
		assertEquals(GameScreen.GameState.Running, game.getState());
		int[] head = game.world.parts.get(0);
		// Puts the stain one cell above the head, where direction 0 moves it next. The next step
		// eats it, giving 10 points and making Mr Nom four parts long.
		game.world.stain = new int[] {head[0], head[1] - 1};
		// Each tap at 30,448 falls in the box from 0,416 to 64,480, so two left turns take
		// direction 0 to 2. The following step moves the head onto the part behind it, which ends
		// the round.
		phone.commands("wait 0.5", "tap 30 448", "tap 30 448", "wait 1");
		assertEquals(GameScreen.GameState.GameOver, game.getState());
		// The test expects the saved settings file to hold 10 on its fourth line.
		assertEquals("10", Files.readAllLines(phone.game.getFileStreamPath("Mr_Nom_Settings").toPath()).get(3));
		assertTrue(MrNomServer.highscores("nomnom").contains("\"score\":10,"));
	}

	@Test
	public void highscoresShowThePlayersOwnThenEveryones() throws Exception {
		phone.start().login("other");
		// Another player's higher score has to appear only in the global list.
		NetworkManager.postHighscore(phone.game, 700, 1, null, null);
		phone.login("hiscore");
		NetworkManager.postHighscore(phone.game, 500, 1, null, null);
		NetworkManager.postHighscore(phone.game, 600, 1, null, null);
		phone.commands("wait 0.5", "tap 100 312", "wait 0.5");
		// Only hiscore's own scores appear, best first and numbered by onResponse.
		assertArrayEquals(new String[] {"1. 600", "2. 500"}, ((HighscoreScreen) screen()).lines);
		// 290,448 falls in the next control's box, from 256,416 to 320,480.
		phone.commands("tap 290 448", "wait 0.5");
		assertEquals("1. other  700", ((HighscoreGlobalScreen) screen()).lines[0]);
		assertEquals("2. hiscore  600", ((HighscoreGlobalScreen) screen()).lines[1]);
	}

	@Test
	public void helpPagesLeadBackToTheMenuAndBackLeavesHelpHighscoresAndTheGame() throws Exception {
		phone.start().commands("tap 100 354");
		for (Class<?> page : new Class<?>[] {HelpScreen.class, HelpScreen2.class, HelpScreen3.class, MainMenuScreen.class}) {
			assertEquals(page, screen().getClass());
			phone.commands("tap 290 448");
		}
		phone.commands("tap 100 354", "back", "tap 100 312");
		// Without a login the request fails, and onErrorResponse puts the error message in the
		// second line.
		assertEquals("Not authenticated!", ((HighscoreScreen) screen()).lines[1]);
		phone.commands("back");
		assertTrue(screen() instanceof MainMenuScreen);
		phone.commands("back");
		// A back press on the menu ends the activity.
		assertTrue(phone.game.isFinishing());
	}
}
