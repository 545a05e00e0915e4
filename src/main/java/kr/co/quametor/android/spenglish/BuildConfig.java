package kr.co.quametor.android.spenglish;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean("true");
}
