package com.selnovia.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of sound under Robolectric: every source holds one second of sound, each
 * player made is kept, and a file descriptor is known by the file it reads.
 */
public class Sounds {

	public static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	public static void install() {
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		DataSource.setFileDescriptorTransform((fd, offset) -> fileOf(fd) + "@" + offset);
	}

	/** What the player is reading now. */
	public static DataSource playing(MediaPlayer player) {
		return shadowOf(player).getDataSource();
	}

	/** The source of a player that reads this file. */
	public static DataSource source(File file) throws IOException {
		return DataSource.toDataSource(new FileInputStream(file).getFD());
	}

	/** The source of a player that reads this asset. */
	public static DataSource source(Context context, String asset) throws IOException {
		AssetFileDescriptor fd = context.getAssets().openFd(asset);
		return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
	}

	private static String fileOf(FileDescriptor fd) {
		try {
			int number = ReflectionHelpers.getField(fd, "fd");
			return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toString();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
