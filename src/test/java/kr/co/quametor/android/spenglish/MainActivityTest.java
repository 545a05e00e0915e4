/*
 * Robolectric tests of MainActivity. Pen codes arrive through onDeviceDataChanged and timer ticks
 * through onExecute. Results are read from views, preferences, the AudioManager, started intents
 * and the Robot's devices. setUp installs Story/b01 with one image, and tearDown releases
 * SoundManager so each test starts with empty player slots. The slots are read by reflection; the
 * assertions treat slot 0 as the page sound, 1 as the touch effect, 2 as the low-battery sound and
 * 3 as the intro.
 */
package kr.co.quametor.android.spenglish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.roboid.robot.Device;
import org.roboid.robot.Robot;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Device ids passed to findDeviceById. PEN is also used by DownloadTest's touch.
	 */
	static final int PEN = -2146435070;
	static final int PEN_BATTERY = -2146435071;
	/**
	 * The same preferences file name that MediaVolumeManager uses, so the tests can read and seed
	 * the saved settings.
	 */
	static final String PREFERENCES = "kr.co.quametor.android.spenglish_preferences";

	private Application mApp;
	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;
	private Robot mRobot;

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mApp = RuntimeEnvironment.getApplication();
		// Story/b01 (code 40801: p00 on black, full view) is installed; other books are not.
		install("Story/b01", "p00");
	}

	@After
	public void tearDown() {
		SoundManager.getInstance(mApp).release();
	}

	/**
	 * Package-private and used by the other test classes too. It creates base/folder and copies
	 * the app's story01.png as each named image, replacing any earlier copy; no sounds are
	 * written.
	 */
	static void install(String folder, String... images) throws Exception {
		File dir = new File(Cache.getBaseDir(RuntimeEnvironment.getApplication()), folder);
		dir.mkdirs();
		for (String image : images) {
			Files.copy(Paths.get("src/main/res/drawable/story01.png"), new File(dir, image + ".png").toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Each call builds and sets up a new activity and a new Robot. Tests that call it again finish
	 * the earlier activity first.
	 */
	private void start(String robotId) {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		mRobot = new Robot(robotId);
		mActivity.onInitialized(mRobot);
	}

	/**
	 * Idling the main looper runs anything the activity posted for the touch.
	 */
	private void touch(int code) {
		mActivity.onDeviceDataChanged(mRobot.findDeviceById(PEN), new int[] { code }, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tick(int count) {
		for (int i = 0; i < count; i++) {
			mActivity.onExecute();
		}
	}

	/**
	 * Reads SoundManager's private slot map by reflection and returns null for an empty slot.
	 */
	private MediaPlayer slot(int id) {
		SparseArray<MediaPlayer> players = ReflectionHelpers.getField(SoundManager.getInstance(mApp), "mPlayers");
		return players.get(id);
	}

	private boolean playing(int id) {
		return slot(id) != null && slot(id).isPlaying();
	}

	private void assertPageSound(String file) {
		Context context = mActivity;
		File expected = new File(Cache.getBaseDir(context), "Story/b01/" + file);
		assertEquals(DataSource.toDataSource(context, android.net.Uri.fromFile(expected)),
				shadowOf(slot(0)).getDataSource());
		assertTrue(slot(0).isPlaying());
	}

	/**
	 * Returns the resource id the view's background drawable was made from, so button images can
	 * be compared.
	 */
	private int background(int id) {
		return shadowOf(mActivity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int visibility(int id) {
		return mActivity.findViewById(id).getVisibility();
	}

	/**
	 * Only a dialog that is still showing counts, so a dismissed one reads as null.
	 */
	private AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsHowToPlaysIntroAndDrawsButtonsAsSaved() {
		start("kr.robomation.physical.albert");
		assertEquals(View.VISIBLE, visibility(R.id.how_to));
		assertEquals(View.INVISIBLE, visibility(R.id.content));
		// At start only the intro plays; the touch effect has not played.
		assertTrue(playing(3));
		assertFalse(playing(1));
		assertEquals(R.drawable.btn_effect_on, background(R.id.effect));
		assertEquals(R.drawable.btn_english, background(R.id.language));
		assertEquals(R.drawable.btn_english_small, background(R.id.language_small));

		mActivity.finish();
		// Both flags are seeded false before the second start, to show that the buttons are drawn
		// from saved preferences.
		mApp.getSharedPreferences(PREFERENCES, 0).edit().putBoolean("preferences_touch_effect", false)
				.putBoolean("preferences_language", false).commit();
		start("kr.robomation.physical.albert");
		assertEquals(R.drawable.btn_effect_off, background(R.id.effect));
		assertEquals(R.drawable.btn_korean, background(R.id.language));
		assertEquals(R.drawable.btn_korean_small, background(R.id.language_small));
	}

	@Test
	public void effectButtonFlipsSavesAndSilencesTheNextStartsTouches() {
		start("kr.robomation.physical.albert");
		mActivity.findViewById(R.id.effect).performClick();
		assertEquals(R.drawable.btn_effect_off, background(R.id.effect));
		assertFalse(mApp.getSharedPreferences(PREFERENCES, 0).getBoolean("preferences_touch_effect", true));

		mActivity.finish();
		start("kr.robomation.physical.albert");
		assertEquals(R.drawable.btn_effect_off, background(R.id.effect));
		// With the effect off, a touch plays only the page sound.
		touch(40801);
		assertFalse(playing(1));
		assertTrue(playing(0));

		mActivity.findViewById(R.id.effect).performClick();
		assertEquals(R.drawable.btn_effect_on, background(R.id.effect));
		touch(40801);
		assertTrue(playing(1));
	}

	@Test
	public void languageButtonSwitchesTheNextTouchAndIsSaved() {
		start("kr.robomation.physical.albert");
		touch(40801);
		assertPageSound("en-40801.mp3");

		mActivity.findViewById(R.id.language).performClick();
		assertEquals(R.drawable.btn_korean, background(R.id.language));
		assertEquals(R.drawable.btn_korean_small, background(R.id.language_small));
		assertFalse(mApp.getSharedPreferences(PREFERENCES, 0).getBoolean("preferences_language", true));
		// Switching language does not replay the page; only the next touch picks the Korean sound.
		assertPageSound("en-40801.mp3");

		touch(40801);
		assertPageSound("ko-40801.mp3");
	}

	@Test
	public void smallLanguageButtonReplaysTheLastPageInTheOtherLanguage() {
		start("kr.robomation.physical.albert");
		touch(40801);
		// The small button flips and saves the language and also replays the last touched page at
		// once.
		mActivity.findViewById(R.id.language_small).performClick();
		assertPageSound("ko-40801.mp3");
		assertEquals(R.drawable.btn_korean, background(R.id.language));
		assertEquals(R.drawable.btn_korean_small, background(R.id.language_small));
		assertFalse(mApp.getSharedPreferences(PREFERENCES, 0).getBoolean("preferences_language", true));

		mActivity.findViewById(R.id.language_small).performClick();
		assertPageSound("en-40801.mp3");
	}

	@Test
	public void penTouchOnAnInstalledBookShowsThePageAndPlaysItsSound() {
		start("kr.robomation.physical.albert");
		touch(40801);
		assertTrue(playing(1));
		assertFalse(playing(3));
		assertEquals(View.VISIBLE, visibility(R.id.content));
		assertEquals(View.INVISIBLE, visibility(R.id.how_to));
		assertEquals(View.VISIBLE, visibility(R.id.full_img));
		// Code 40801 is shown in the full view on black, as in the table checked by
		// FileProviderTest.
		assertEquals(0xff000000, ((ColorDrawable) mActivity.findViewById(R.id.full_img).getBackground()).getColor());
		assertPageSound("en-40801.mp3");
		tick(1);
		// After one tick, the device this test calls leftEye holds a three-value reading.
		Device leftEye = mRobot.findDeviceById(2097157);
		assertEquals(3, leftEye.read().length);
		assertNull(dialog());
	}

	@Test
	public void eachKindOfPageTakesExactlyOneView() throws Exception {
		install("Notebook/s01", "p45794");
		install("Notebook/s03", "p45454");
		install("FlashCard/s01", "p42681");
		start("kr.robomation.physical.albert");
		// Each page kind must show its own view and hide the other three, checked after every
		// touch in turn.
		int[] views = { R.id.text_with_img, R.id.word_img, R.id.padding_img, R.id.full_img };
		int[][] pages = { { 45794, R.id.text_with_img }, { 45454, R.id.word_img }, { 42681, R.id.padding_img },
				{ 40801, R.id.full_img } };
		for (int[] page : pages) {
			touch(page[0]);
			for (int view : views) {
				assertEquals(page[0] + " " + view, view == page[1] ? View.VISIBLE : View.INVISIBLE, visibility(view));
			}
		}
		touch(45794);
		assertEquals("blender", ((TextView) mActivity.findViewById(R.id.text_text)).getText().toString());
		touch(42681);
		// The padded flash-card page is drawn on black.
		assertEquals(0xff000000, ((ColorDrawable) mActivity.findViewById(R.id.padding_img).getBackground()).getColor());
	}

	@Test
	public void negativeCodesAreIgnoredAndUnknownCodesOnlyStopTheIntro() {
		start("kr.robomation.physical.albert");
		// A negative code changes nothing, not even the intro. An unknown code stops the intro but
		// plays nothing and opens no page or dialog.
		touch(-7);
		assertTrue(playing(3));
		touch(99999);
		assertFalse(playing(3));
		assertFalse(playing(1));
		assertNull(slot(0));
		assertEquals(View.VISIBLE, visibility(R.id.how_to));
		assertNull(dialog());
	}

	@Test
	public void offlineTouchOnAMissingBookAsksToConnect() {
		start("kr.robomation.physical.albert");
		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkHelper.isConnected return false.
		shadowOf(cm).setActiveNetworkInfo(null);

		// A code whose book is not installed, touched while offline.
		touch(42697);
		AlertDialog dialog = dialog();
		assertEquals(mApp.getString(R.string.network_error_message), message(dialog));
		// The positive button opens the wireless settings screen; the negative one only closes the
		// dialog.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(dialog());
		Intent settings = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

		touch(42697);
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(dialog());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertFalse(new File(Cache.getBaseDir(mApp), "FlashCard/s02").exists());
	}

	@Test
	public void robotIdPicksTheEyeAndBodyDevices() {
		String[] robots = { "kr.robomation.physical.alpha", "kr.robomation.physical.albert",
				"kr.robomation.physical.albert.pop" };
		// For each robot id, the two devices read after a tick must hold equal three-value
		// readings. Device 2097171 holds a single value only for the id ending in albert.
		int[][] devices = { { 1048581, 1048582 }, { 2097157, 2097158 }, { 3145733, 3145734 } };
		for (int i = 0; i < robots.length; i++) {
			start(robots[i]);
			touch(40801);
			tick(1);
			int[] left = mRobot.findDeviceById(devices[i][0]).read();
			assertEquals(robots[i], 3, left.length);
			assertArrayEquals(left, mRobot.findDeviceById(devices[i][1]).read());
			assertEquals(robots[i].endsWith("albert"), mRobot.findDeviceById(2097171).read().length == 1);
			// Finishing before the next start keeps one live activity per round.
			mActivity.finish();
		}
	}

	@Test
	public void motionBlinksTheEyesRampsTheBodyAndStopsWithThePageSound() {
		start("kr.robomation.physical.albert");
		touch(40801);
		Device left = mRobot.findDeviceById(2097157);
		Device body = mRobot.findDeviceById(2097171);
		int closed = 0;
		int highest = 0;
		int[] lastColour = null;
		int colours = 0;
		// 400 ticks of the motion. LED values stay within 0 to 100 and reach 100, and an all-zero
		// eye reading counts as closed.
		for (int i = 0; i < 400; i++) {
			tick(1);
			int[] eye = left.read();
			int led = body.read()[0];
			assertTrue(led >= 0 && led <= 100);
			highest = Math.max(highest, led);
			if (eye[0] == 0 && eye[1] == 0 && eye[2] == 0) {
				closed++;
			} else {
				// A blink lasts 6 ticks; the eyes open again in a new colour.
				assertTrue(closed == 0 || closed == 6);
				closed = 0;
				if (lastColour == null || !java.util.Arrays.equals(lastColour, eye)) {
					colours++;
				}
				lastColour = eye;
			}
		}
		// The run must show at least two distinct eye colours.
		assertTrue(colours >= 2);
		assertEquals(100, highest);

		// Advancing 1.1 s lets the 1000 ms page sound from setUp's media length finish. The motion
		// then stops with all outputs at zero, and further ticks do not restart it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertArrayEquals(new int[] { 0, 0, 0 }, left.read());
		assertArrayEquals(new int[] { 0, 0, 0 }, mRobot.findDeviceById(2097158).read());
		assertArrayEquals(new int[] { 0 }, body.read());
		tick(10);
		assertArrayEquals(new int[] { 0 }, body.read());
	}

	@Test
	public void backLeavesTheBookThenFinishes() {
		start("kr.robomation.physical.albert");
		touch(40801);
		// The first back returns to the how-to screen, stops the page sound and zeroes the outputs
		// without finishing; the second back finishes.
		tick(5);
		mActivity.onBackPressed();
		assertEquals(View.VISIBLE, visibility(R.id.how_to));
		assertEquals(View.INVISIBLE, visibility(R.id.content));
		assertFalse(slot(0).isPlaying());
		assertArrayEquals(new int[] { 0, 0, 0 }, mRobot.findDeviceById(2097157).read());
		assertArrayEquals(new int[] { 0 }, mRobot.findDeviceById(2097171).read());
		assertFalse(mActivity.isFinishing());

		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void lowBatteryWarnsOnceEachAndOnlyAfterStartUp() {
		start("kr.robomation.physical.albert");
		Device pen = mRobot.findDeviceById(PEN_BATTERY);
		// A reading of 5 after 1000 ticks still opens no dialog. After one more tick, 15 is not
		// low but 14 is.
		tick(1000);
		mActivity.onDeviceDataChanged(pen, new int[] { 5 }, 0);
		assertNull(dialog());
		tick(1);
		mActivity.onDeviceDataChanged(pen, new int[] { 15 }, 0);
		assertNull(dialog());
		mActivity.onDeviceDataChanged(pen, new int[] { 14 }, 0);
		assertEquals(mApp.getString(R.string.pen_battery_low), message(dialog()));
		assertTrue(playing(2));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(dialog());
		// A second low pen reading opens nothing, since each warning comes only once.
		mActivity.onDeviceDataChanged(pen, new int[] { 3 }, 0);
		assertNull(dialog());

		// A low reading from device 2097168 gives the robot warning of its own. One from 1048592
		// right after it opens nothing.
		mActivity.onDeviceDataChanged(mRobot.findDeviceById(2097168), new int[] { 3 }, 0);
		assertEquals(mApp.getString(R.string.robot_battery_low), message(dialog()));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		mActivity.onDeviceDataChanged(mRobot.findDeviceById(1048592), new int[] { 3 }, 0);
		assertNull(dialog());
	}

	@Test
	public void volumeKeysStepAndSaveTheVolumeAndFinishRestoresTheOriginal() {
		AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The volume before start, 5, is what finish must put back.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		start("kr.robomation.physical.albert");
		// Volume keys are consumed and step by one: 5 goes to 6, then down twice to 4, and 4 is
		// also saved.
		assertTrue(mActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		mActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		mActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4, mApp.getSharedPreferences(PREFERENCES, 0).getInt("preferences_volume", -1));

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		// Pause and resume set the saved 4 again over the 9 set from outside.
		mController.pause().resume();
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		// At the maximum, volume up stays at the maximum because setVolume clamps to the stream's
		// maximum.
		mActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		MediaPlayer intro = slot(3);
		mActivity.finish();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// finish puts back the volume of 5 saved before start and releases the players, leaving
		// the intro's MediaPlayer in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());
	}

	@Test
	public void bookListButtonOpensTheBookList() {
		start("kr.robomation.physical.albert");
		mActivity.findViewById(R.id.booklist).performClick();
		// The book list opens as an explicit intent to BookListActivity.
		assertEquals(BookListActivity.class.getName(),
				shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
	}
}
