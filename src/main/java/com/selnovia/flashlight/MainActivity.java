/*
 * Runs the main screen: one click handler serves four toggle buttons and a button that opens
 * MoreAppActivity. Each toggle flips its own boolean field and passes the new value to the
 * button's changeCurrentState, since the buttons keep no readable state. The sos, cop and colour
 * club toggles also start a looping Music when switched on, and dispose of it and store null when
 * switched off. Sounds come from app assets, or for colour club from the sorted files of the
 * public Music folder. onDestroy releases any sound still held.
 */
package com.selnovia.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.klsoft.flashlight.free.R;
import com.selnovia.flashlight.components.ColorClubButton;
import com.selnovia.flashlight.components.CopButton;
import com.selnovia.flashlight.components.LedButton;
import com.selnovia.flashlight.components.Song;
import com.selnovia.flashlight.components.SosButton;
import com.selnovia.flashlight.music.Music;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: LED toggles, the tinted screen button and the "more apps" button.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	LedButton led;
	SosButton sos;
	CopButton cop;
	ColorClubButton colorClub;
	/** The buttons don't expose their state, so it is kept here. */
	boolean isLedOn, isSosOn, isCopOn, isColorClubOn;
	/** Each sound plays while its button is on, and is disposed when it goes off. */
	Music sosMusic, copMusic, clubMusic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		led = findViewById(R.id.led);
		sos = findViewById(R.id.sos);
		cop = findViewById(R.id.cop);
		colorClub = findViewById(R.id.color_club);

		// All five views report to this activity, and onClick tells them apart by view id, so a
		// click from any other id falls through the switch and does nothing.
		led.setOnClickListener(this);
		sos.setOnClickListener(this);
		cop.setOnClickListener(this);
		colorClub.setOnClickListener(this);
		findViewById(R.id.more_app).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.led:
			isLedOn = !isLedOn;
			led.changeCurrentState(isLedOn);
			break;
		case R.id.sos:
			isSosOn = !isSosOn;
			sos.changeCurrentState(isSosOn);
			// Turning on stores a fresh looping Music, or null if the asset can't be opened, and
			// turning off stores the null that dispose returns; a failed open leaves isSosOn true
			// with no sound, and the next tap then passes null to dispose, which ignores it.
			sosMusic = isSosOn ? playAsset(Settings.SOS_SOUND) : dispose(sosMusic);
			break;
		case R.id.cop:
			isCopOn = !isCopOn;
			cop.changeCurrentState(isCopOn);
			copMusic = isCopOn ? playAsset(Settings.POLICE_SOUND) : dispose(copMusic);
			break;
		case R.id.color_club:
			isColorClubOn = !isColorClubOn;
			colorClub.changeCurrentState(isColorClubOn);
			// With no readable song, Music plays the bundled Settings.DANCE_SOUND.
			clubMusic = isColorClubOn ? playLooped(new Music(musicFolderSongs(), this)) : dispose(clubMusic);
			break;
		case R.id.more_app:
			startActivity(new Intent(this, MoreAppActivity.class));
			break;
		}
	}

	/**
	 * Errors are logged and turned into a null return rather than thrown, so a missing asset only
	 * silences that button; the descriptor is closed once Music has been built from it.
	 */
	private Music playAsset(String name) {
		try {
			AssetFileDescriptor descriptor = getAssets().openFd(name);
			Music music = new Music(descriptor);
			descriptor.close();
			return playLooped(music);
		} catch (IOException e) {
			PLog.e("Couldn't open " + name);
			return null;
		}
	}

	/**
	 * The same instance is returned so the call can sit inside the ternary assignments in onClick.
	 */
	private Music playLooped(Music music) {
		music.setLooping(true);
		music.play();
		return music;
	}

	/**
	 * Always returns null, so one assignment both releases the sound and clears the field.
	 */
	private Music dispose(Music music) {
		if (music != null)
			music.dispose();
		return null;
	}

	/**
	 * A song for each file of the public Music folder, by name.
	 */
	private List<Song> musicFolderSongs() {
		List<Song> songs = new ArrayList<Song>();
		// File.listFiles gives null when the folder is absent or unreadable, which leaves the list
		// empty.
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
		if (files != null) {
			// Files are sorted by path, so for example a.mp3 comes before b.mp3 and is played
			// first.
			Arrays.sort(files);
			for (File file : files) {
				Song song = new Song();
				song.name = file.getName();
				song.path = file.getAbsolutePath();
				songs.add(song);
			}
		}
		return songs;
	}

	@Override
	protected void onDestroy() {
		// Sounds already switched off are null here, and dispose skips them.
		dispose(sosMusic);
		dispose(copMusic);
		dispose(clubMusic);
		super.onDestroy();
	}

}
