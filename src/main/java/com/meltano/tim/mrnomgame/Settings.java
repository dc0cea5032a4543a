package com.meltano.tim.mrnomgame;

import com.meltano.tim.framework.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * This class holds the settings of the game.
 * In this, the user can change settings like music, vibration and sound.
 * Also, the highscores are kept here
 *
 */
public class Settings {
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean vibratorEnabled = true;

	private static final String settingsFile = "Mr_Nom_Settings";
	private static final int numHighscores = 5;
	private static int[] highscores = new int[numHighscores];

	/**
	 * To load the settings from the settings file
	 *
	 * @param fileIO The {@link FileIO} class
	 */
	static void load(FileIO fileIO) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(fileIO.readFile(settingsFile)));
			soundEnabled = Boolean.parseBoolean(in.readLine());
			musicEnabled = Boolean.parseBoolean(in.readLine());
			vibratorEnabled = Boolean.parseBoolean(in.readLine());
			for (int i = 0; i < numHighscores; ++i) {
				highscores[i] = Integer.parseInt(in.readLine());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {}
			}
		}
	}

	/**
	 * To save the settings
	 *
	 * @param fileIO The {@link FileIO} class
	 */
	static void save(FileIO fileIO) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile(settingsFile)));
			out.write(Boolean.toString(soundEnabled) + "\n");
			out.write(Boolean.toString(musicEnabled) + "\n");
			out.write(Boolean.toString(vibratorEnabled) + "\n");
			for (int i = 0; i < numHighscores; ++i) {
				out.write(Integer.toString(highscores[i]) + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {}
			}
		}
	}

	/**
	 * To add a score to the highscores
	 *
	 * @param score The score made by the player
	 */
	static void addScore(int score) {
		for (int i = 0; i < numHighscores; ++i) {
			if (highscores[i] >= score) {
				continue;
			}
			for (int j = numHighscores - 1; j > i; --j) {
				highscores[j] = highscores[j - 1];
			}
			highscores[i] = score;
			break;
		}
	}

	/**
	 * Get the number of highscores
	 *
	 * @return the number of highscores
	 */
	static int getNumHighscores() {
		return numHighscores;
	}
}
