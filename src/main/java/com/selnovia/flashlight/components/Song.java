/*
 * Plain data holder that pairs a song name with its path.
 */
package com.selnovia.flashlight.components;

public class Song {
	public String name;
	public String path;
}
