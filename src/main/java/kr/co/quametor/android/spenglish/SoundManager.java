package kr.co.quametor.android.spenglish;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.SparseArray;

/**
 * Numbered slots of MediaPlayer, one instance per process. A sound that can't be loaded leaves its
 * slot empty, and an empty slot plays and stops nothing.
 */
public class SoundManager {
	private static SoundManager sInstance;

	private final Context mContext;
	private final SparseArray<MediaPlayer> mPlayers = new SparseArray<MediaPlayer>();

	private SoundManager(Context context) {
		mContext = context;
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SoundManager(context);
		}
		return sInstance;
	}

	public void addMusic(int id, int resId) {
		put(id, MediaPlayer.create(mContext, resId));
	}

	public void addMusic(int id, Uri uri) {
		put(id, MediaPlayer.create(mContext, uri));
	}

	/**
	 * Replaces the slot's player; the one it held is released.
	 */
	private void put(int id, MediaPlayer player) {
		MediaPlayer old = mPlayers.get(id);
		if (old != null) {
			old.release();
		}
		if (player == null) {
			mPlayers.remove(id);
		} else {
			mPlayers.put(id, player);
		}
	}

	/**
	 * Plays from the start, also when the sound is already playing.
	 */
	public void play(int id) {
		MediaPlayer player = mPlayers.get(id);
		if (player != null) {
			player.seekTo(0);
			player.start();
		}
	}

	public void stop(int id) {
		MediaPlayer player = mPlayers.get(id);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void setOnCompletionListener(int id, MediaPlayer.OnCompletionListener listener) {
		MediaPlayer player = mPlayers.get(id);
		if (player != null) {
			player.setOnCompletionListener(listener);
		}
	}

	/**
	 * Frees every slot and the instance; the next getInstance makes a new one.
	 */
	public void release() {
		synchronized (SoundManager.class) {
			for (int i = 0; i < mPlayers.size(); i++) {
				mPlayers.valueAt(i).release();
			}
			mPlayers.clear();
			sInstance = null;
		}
	}
}
