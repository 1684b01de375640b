/*
 * Plays audio through one Android MediaPlayer, either from a single source or from a list of song
 * files that advances by itself. The list constructor loads the first song that opens but does not
 * start it; after play starts it, each completion calls nextSong, which tries later entries and
 * falls back to the bundled asset Settings.DANCE_SOUND when none opens. nextSong and backSong both
 * move counter, and isPrepared tells play whether prepare must run first. Call dispose last,
 * because it releases the player.
 */
package com.selnovia.flashlight.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.selnovia.flashlight.PLog;
import com.selnovia.flashlight.Settings;
import com.selnovia.flashlight.components.Song;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Music implements MediaPlayer.OnCompletionListener {
	MediaPlayer mediaPlayer;
	/**
	 * Guarded by synchronized(this) in play, stop and onCompletion; false means play must call
	 * prepare before start.
	 */
	boolean isPrepared = false;
	List<Song> listSong = new ArrayList<Song>();
	boolean isPlayingList = false;
	/**
	 * Counts list entries tried, so after a successful load counter - 1 is the current index;
	 * loading index 2 leaves it at 3. It goes above the list size after the end fallback and below
	 * zero after backSong falls back.
	 */
	int counter = 0;
	/**
	 * Used only in list mode: it makes nextSong and backSong reset counter after the fallback
	 * track, so the list wraps.
	 */
	boolean looping = false;
	private Context context;

	/**
	 * Prepares at once and throws a RuntimeException if the source cannot be set or prepared;
	 * playback still waits for play.
	 */
	public Music(FileDescriptor fd) {
		mediaPlayer = new MediaPlayer();

		try {
			mediaPlayer.setDataSource(fd);
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load music, uh oh!");
		}
	}

	public Music(List<Song> listSong, Context context) {
		this.context = context;
		mediaPlayer = new MediaPlayer();
		if (listSong.size() > 0) {
			this.listSong = listSong;
			// Use the first song that can be opened; fall back to the bundled track if none can
			for (int i = 0; i < listSong.size(); i++) {
				PLog.d("vao  " + listSong.size());
				counter++;
				Song s = listSong.get(i);
				try {
					FileInputStream fis = new FileInputStream(new File(s.path));
					mediaPlayer.setDataSource(fis.getFD());
					fis.close();

					break;
				} catch (Exception e) {

				}

				// Reached only when this entry failed, and counter equals the size only after the
				// last entry fails, so the asset is loaded only when every song failed.
				if (counter == listSong.size()) {
					try {
						AssetFileDescriptor assetDescriptor = context.getAssets().openFd(Settings.DANCE_SOUND);
						mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
						assetDescriptor.close();
					} catch (IOException f) {
						f.printStackTrace();
					}
				}
			}

		} else {
			// An empty list goes straight to the bundled asset.
			try {
				AssetFileDescriptor assetDescriptor = context.getAssets().openFd(Settings.DANCE_SOUND);
				mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
				assetDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			PLog.d("VAO DAY KO");
			// Set before prepare, so list mode stays on even if prepare fails; that failure is
			// only logged and leaves isPrepared false, so play retries prepare.
			isPlayingList = true;
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			PLog.d("ssssss + " + counter);
		}

	}

	public Music(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load music, uh oh!");
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// nextSong runs under the lock that play also takes; the lock is reentrant, so the nested
		// play call does not block.
		synchronized (this) {
			isPrepared = false;
			if (isPlayingList) {
				nextSong();
			}

		}
	}

	public void nextSong() {
		PLog.d("NEXT SONG " + counter + "  " + listSong.size());
		// After the end fallback without looping, for example counter 4 with three songs, nothing
		// is loaded and playback stays stopped.
		if (counter > listSong.size()) {
		} else {
			// counter drops below zero when backSong falls back from the first song; clamping
			// restarts the list at index 0.
			if (counter < 0)
				counter = 0;
			for (int i = counter; i < listSong.size(); i++) {
				counter++;
				Song s = listSong.get(i);
				try {
					PLog.d("path " + s.path);
					FileInputStream fis = new FileInputStream(new File(s.path));

					mediaPlayer.reset();
					mediaPlayer.setDataSource(fis.getFD());
					fis.close();
					mediaPlayer.prepare();
					isPrepared = true;
					this.play();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// No further playable song in the list: play the bundled track
			try {
				PLog.d("VAO DAY KO");
				// The loop leaves counter at the list size, so this makes it size + 1 and the next
				// call loads nothing unless looping resets it.
				counter++;
				AssetFileDescriptor assetDescriptor = context.getAssets().openFd(Settings.DANCE_SOUND);
				mediaPlayer.reset();
				mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
				assetDescriptor.close();
				mediaPlayer.prepare();
				isPrepared = true;
				this.play();
			} catch (IOException e) {
				e.printStackTrace();

			}
			if (looping == true) {
				counter = 0;
			}

		}
	}

	public void play() {
		// A player that is already playing is left alone, so repeated play calls do not restart
		// the track.
		if (mediaPlayer.isPlaying())
			return;
		try {
			synchronized (this) {
				if (!isPrepared)
					mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		mediaPlayer.stop();
		synchronized (this) {
			// A stopped player must be prepared again, so this makes the next play run prepare.
			isPrepared = false;
		}
	}

	public void switchTracks() {
		// Rewinds and leaves the player paused rather than stopped, so play resumes without
		// prepare.
		mediaPlayer.seekTo(0);
		mediaPlayer.pause();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	public void setLooping(boolean isLooping) {
		// In list mode, wrapping is done by the counter resets in nextSong and backSong instead of
		// the player's single-track loop.
		if (isPlayingList)
			looping = true;
		else
			mediaPlayer.setLooping(isLooping);
	}

	public void setVolume(float volumeLeft, float volumeRight) {

		mediaPlayer.setVolume(volumeLeft, volumeRight);

	}

	public void dispose() {
		if (mediaPlayer.isPlaying())
			stop();
		mediaPlayer.release();
	}

	public void backSong() {
		PLog.d("backSong VAO DAY KO 11111 " + counter);
		// counter - 1 is the current song, so the loop walks backwards from the one before it.
		for (int i = counter - 2; i < listSong.size() && i >= 0; i--) {
			// On success counter - 1 is again the loaded index: with counter 3, index 1 is tried
			// and counter ends at 2. After the end fallback (counter size + 1) the walk starts at
			// the last song.
			counter--;
			Song s = listSong.get(i);
			try {
				PLog.d("path " + s.path);
				FileInputStream fis = new FileInputStream(new File(s.path));
				mediaPlayer.reset();
				mediaPlayer.setDataSource(fis.getFD());
				fis.close();
				mediaPlayer.prepare();
				isPrepared = true;
				this.play();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			PLog.d("VAO DAY KO 11111");
			// If no earlier song opens, for example counter 1 on index 0, counter becomes 0 and
			// the asset plays; a later nextSong restarts at index 0.
			counter--;
			AssetFileDescriptor assetDescriptor = context.getAssets().openFd(Settings.DANCE_SOUND);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			assetDescriptor.close();
			mediaPlayer.prepare();
			isPrepared = true;
			this.play();
		} catch (IOException e) {
			e.printStackTrace();

		}
		if (looping == true) {
			// counter becomes size - 1, so a following nextSong starts at the last song.
			counter = listSong.size() - 1;
		}

	}
}
