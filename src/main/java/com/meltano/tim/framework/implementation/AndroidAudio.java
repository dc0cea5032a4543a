/*
 * Turns asset file names into Sound and Music objects. Sounds are loaded into one shared sound
 * pool and played by their pool id. Each music file gets its own looping media player, whose play
 * and stop are guarded by a flag so that repeated calls do nothing. Any load failure becomes a
 * runtime exception naming the file.
 */
package com.meltano.tim.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.meltano.tim.framework.framework.Audio;
import com.meltano.tim.framework.framework.Music;
import com.meltano.tim.framework.framework.Sound;

import java.io.IOException;

/**
 * Loads sounds into a sound pool and music into a media player that loops
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	/**
	 * Shared by every Sound this class makes; up to 20 of them can sound at the same time.
	 */
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

	/** @param activity The activity whose volume keys set the music's volume */
	public AndroidAudio(Activity activity) {
		// The volume keys then change the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			// Priority 0; the returned id is captured by the lambda below.
			int soundId = soundPool.load(assets.openFd(fileName), 0);
			// Same volume left and right, priority 0, no repeat (0) and normal rate (1).
			return volume -> soundPool.play(soundId, volume, volume, 0, 0, 1);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load " + fileName, e);
		}
	}

	@Override
	public Music newMusic(String fileName) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		// The try-with-resources closes the asset descriptor once the data source has been set.
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load " + fileName, e);
		}
		mediaPlayer.setLooping(true);
		return new Music() {
			private boolean playing;

			@Override
			public void play() {
				if (!playing) {
					try {
						// A media player must be prepared again after each stop before it can
						// start, so play prepares every time rather than once in newMusic.
						mediaPlayer.prepare();
					} catch (IOException e) {
						throw new RuntimeException("Couldn't play " + fileName, e);
					}
					mediaPlayer.start();
					playing = true;
				}
			}

			@Override
			public void stop() {
				// Without the flag, stop would reach a player that was never started.
				if (playing) {
					mediaPlayer.stop();
					playing = false;
				}
			}
		};
	}
}
