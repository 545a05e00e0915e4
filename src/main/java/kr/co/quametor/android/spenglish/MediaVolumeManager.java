package kr.co.quametor.android.spenglish;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

/**
 * The media stream's volume: the device's original one, kept to be put back, and the app's own,
 * stored in the app's preferences.
 */
public class MediaVolumeManager {
	private static final String PREFERENCES = "kr.co.quametor.android.spenglish_preferences";
	private static final String KEY_VOLUME = "preferences_volume";

	private static int sOriginalVolume = -1;

	public static void saveOriginal(Context context) {
		sOriginalVolume = getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void restoreOriginal(Context context) {
		if (sOriginalVolume >= 0) {
			setVolume(context, sOriginalVolume);
		}
	}

	public static void increaseVolume(Context context) {
		setVolume(context, getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC) + 1);
	}

	public static void decreaseVolume(Context context) {
		setVolume(context, getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC) - 1);
	}

	public static void saveVolume(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(KEY_VOLUME, getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC));
		editor.commit();
	}

	/**
	 * Sets the stored volume; without one, the volume stays as it is.
	 */
	public static void restoreVolume(Context context) {
		SharedPreferences preferences = getPreferences(context);
		if (preferences.contains(KEY_VOLUME)) {
			setVolume(context, preferences.getInt(KEY_VOLUME, 0));
		}
	}

	/**
	 * Keeps the volume within 0 and the stream's maximum.
	 */
	private static void setVolume(Context context, int volume) {
		AudioManager audioManager = getAudioManager(context);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)), 0);
	}

	private static AudioManager getAudioManager(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
