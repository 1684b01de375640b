/*
 * Robolectric tests of the main screen, driven by taps through performClick. Before each test
 * Sounds.install clears the record of created MediaPlayers and makes every source one second long,
 * and then the activity is built, started and made visible. The LED state of a button is read
 * through ledLayer, sound through the recorded players and their data sources, and navigation
 * through the next started intent.
 */
package com.selnovia.flashlight;

import static com.selnovia.flashlight.Sounds.playing;
import static com.selnovia.flashlight.Sounds.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.klsoft.flashlight.free.R;
import com.selnovia.flashlight.components.ScreenButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;

	@Before
	public void start() {
		Sounds.install();
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/**
	 * Returns the resource id that the first layer of the button's LayerDrawable was created from,
	 * so R.drawable.ledon or R.drawable.ledoff shows whether that toggle is on.
	 */
	private int ledLayer(int id) {
		LayerDrawable layers = (LayerDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
		return shadowOf(layers.getDrawable(0)).getCreatedFromResId();
	}

	@Test
	public void mainScreenStacksSixButtonsWithSquareOnes() {
		// The buttons share one vertical parent with six children in all, and the four checked by
		// id must be laid out square with a non-zero height.
		LinearLayout main = (LinearLayout) activity.findViewById(R.id.led).getParent();
		assertEquals(LinearLayout.VERTICAL, main.getOrientation());
		assertEquals(6, main.getChildCount());
		for (int id : new int[] { R.id.led, R.id.sos, R.id.color_club, R.id.screen }) {
			View button = activity.findViewById(id);
			assertTrue(button.getHeight() > 0);
			assertEquals(button.getHeight(), button.getWidth());
		}
	}

	@Test
	public void lightTapTurnsTheLedOnAndTheNextTapOff() {
		assertEquals(R.drawable.ledoff, ledLayer(R.id.led));
		activity.findViewById(R.id.led).performClick();
		assertEquals(R.drawable.ledon, ledLayer(R.id.led));
		activity.findViewById(R.id.led).performClick();
		assertEquals(R.drawable.ledoff, ledLayer(R.id.led));
	}

	@Test
	public void sosAndPoliceEachPlayTheirSoundLoopedWhileOn() throws IOException {
		// Index i walks the button ids, their sounds and Sounds.players together, so the test
		// relies on the sos tap making player 0 and the cop tap making player 1.
		int[] ids = { R.id.sos, R.id.cop };
		String[] sounds = { Settings.SOS_SOUND, Settings.POLICE_SOUND };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertEquals(R.drawable.ledon, ledLayer(ids[i]));
			MediaPlayer player = Sounds.players.get(i);
			// The player must read the asset's descriptor at the asset's own offset, as
			// Sounds.source builds it.
			assertEquals(source(activity, sounds[i]), playing(player));
			assertTrue(player.isPlaying());
			assertTrue(player.isLooping());

			activity.findViewById(ids[i]).performClick();
			assertEquals(R.drawable.ledoff, ledLayer(ids[i]));
			// END is the shadow player's state after release, so the second tap must have disposed
			// of that player, not only paused it.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		// After every toggle goes off, both fields must hold the null that dispose returns.
		assertNull(activity.sosMusic);
		assertNull(activity.copMusic);
	}

	@Test
	public void colourClubPlaysTheMusicFolderSongsOneAfterTheOther() throws IOException {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		folder.mkdirs();
		// The two empty files sort as a.mp3 then b.mp3, and that is the order the player must
		// follow.
		File first = new File(folder, "a.mp3");
		File second = new File(folder, "b.mp3");
		new FileOutputStream(first).close();
		new FileOutputStream(second).close();

		activity.findViewById(R.id.color_club).performClick();
		assertEquals(R.drawable.ledon, ledLayer(R.id.color_club));
		MediaPlayer player = Sounds.players.get(0);
		assertEquals(source(first), playing(player));
		assertTrue(player.isPlaying());

		// Each source lasts 1000 ms, so advancing the main looper by that much finishes a.mp3, and
		// the same player must then be reading b.mp3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(source(second), playing(player));
		assertTrue(player.isPlaying());

		activity.findViewById(R.id.color_club).performClick();
		assertEquals(R.drawable.ledoff, ledLayer(R.id.color_club));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void colourClubWithNoSongsPlaysTheBundledTrack() throws IOException {
		// No files are created in the Music folder here, so the colour club tap must fall back to
		// the bundled dance track.
		activity.findViewById(R.id.color_club).performClick();
		MediaPlayer player = Sounds.players.get(0);
		assertEquals(source(activity, Settings.DANCE_SOUND), playing(player));
		assertTrue(player.isPlaying());
	}

	@Test
	public void screenButtonKeepsItsImageAndTakesTheNewTintWhenRedrawn() {
		ScreenButton screen = (ScreenButton) activity.findViewById(R.id.screen);
		// The screen button starts with a MULTIPLY filter in its initial colour; the bounds from
		// the first draw are kept for comparison.
		assertEquals(new PorterDuffColorFilter(0xFFABECE4, PorterDuff.Mode.MULTIPLY), screen.getDrawable().getColorFilter());
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		screen.draw(canvas);
		Rect drawn = new Rect(screen.getDrawable().getBounds());

		// After a colour change and two redraws, the image bounds must be unchanged, while both
		// getCurrentFilter and the drawable's filter take the new colour.
		screen.onColorChange(0xFFFF0000);
		screen.draw(canvas);
		screen.draw(canvas);
		assertEquals(drawn, screen.getDrawable().getBounds());
		assertEquals(0xFFFF0000, screen.getCurrentFilter());
		assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY), screen.getDrawable().getColorFilter());
	}

	@Test
	public void moreAppsTapOpensTheMoreAppsScreen() {
		activity.findViewById(R.id.more_app).performClick();
		// Only the class of the next started activity is checked, not any extras.
		assertEquals(MoreAppActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
