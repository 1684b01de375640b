/*
 * Holds the police, SOS and dance sound file names as shared constants.
 */
package com.selnovia.flashlight;

public class Settings {
	public final static String POLICE_SOUND = "police_message.mp3";
	public final static String SOS_SOUND = "police_siren.mp3";
	public final static String DANCE_SOUND = "This_love_remix.mp3";

}
