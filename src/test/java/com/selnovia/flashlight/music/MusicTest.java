/*
 * Robolectric tests of Music over shadowed MediaPlayers, covering one sound's controls, the error
 * raised when a source can't be loaded, and stepping through a song list. setUp installs Sounds so
 * every source lasts one second and each created player is recorded. songFile makes empty files in
 * the cache folder, and song wraps a file as a Song by name and path.
 */
package com.selnovia.flashlight.music;

import static com.selnovia.flashlight.Sounds.playing;
import static com.selnovia.flashlight.Sounds.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.selnovia.flashlight.Settings;
import com.selnovia.flashlight.Sounds;
import com.selnovia.flashlight.components.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	Context context;

	@Before
	public void setUp() {
		Sounds.install();
		context = RuntimeEnvironment.getApplication();
	}

	private File songFile(String name) throws IOException {
		File file = new File(context.getCacheDir(), name);
		file.createNewFile();
		return file;
	}

	private Song song(File file) {
		Song song = new Song();
		song.name = file.getName();
		song.path = file.getPath();
		return song;
	}

	private void playToTheEnd() {
		// One second is exactly the length Sounds gives every source, so the call finishes the
		// current track and lets Music move on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void oneSoundPlaysAgainAfterStopAndSwitchTracksLeavesItPaused() throws IOException {
		// Play, stop and play again must leave the sound playing, so stop does not block a later
		// play.
		Music music = new Music(context.getAssets().openFd(Settings.SOS_SOUND));
		music.play();
		assertTrue(music.isPlaying());
		music.stop();
		assertFalse(music.isPlaying());
		music.play();
		assertTrue(music.isPlaying());

		// With only one sound, switchTracks leaves the recorded player paused, and dispose then
		// takes it to END.
		music.switchTracks();
		assertFalse(music.isPlaying());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(Sounds.players.get(0)).getState());
		music.setLooping(true);
		assertTrue(music.isLooping());
		music.dispose();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Sounds.players.get(0)).getState());
	}

	@Test
	public void aSourceThatCannotBeReadThrows() throws IOException {
		FileDescriptor fd = new FileInputStream(songFile("broken.mp3")).getFD();
		// The shadow player throws for this descriptor, and Music must turn that into a
		// RuntimeException carrying its own message.
		ShadowMediaPlayer.addException(DataSource.toDataSource(fd), new IOException("unreadable"));
		try {
			new Music(fd);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Couldn't load music, uh oh!", e.getMessage());
		}
	}

	@Test
	public void songListStepsBothWaysSkipsUnreadableSongsAndLoopsThroughTheBundledTrack() throws IOException {
		File a = songFile("a.mp3");
		File b = songFile("b.mp3");
		List<Song> songs = new ArrayList<Song>();
		songs.add(song(a));
		songs.add(song(new File(context.getCacheDir(), "missing.mp3")));
		songs.add(song(b));
		Music music = new Music(songs, context);
		music.setLooping(true);
		// Music makes a single player, and each song in the list reuses it.
		MediaPlayer player = Sounds.players.get(0);
		music.play();
		assertEquals(source(a), playing(player));

		music.nextSong();
		assertEquals(source(b), playing(player));
		music.backSong();
		assertEquals(source(a), playing(player));

		// With looping on, finished tracks run a, b, the bundled dance track, then a again, and
		// the player is still playing after wrapping.
		playToTheEnd();
		assertEquals(source(b), playing(player));
		playToTheEnd();
		assertEquals(source(context, Settings.DANCE_SOUND), playing(player));
		playToTheEnd();
		assertEquals(source(a), playing(player));
		assertTrue(player.isPlaying());
	}
}
