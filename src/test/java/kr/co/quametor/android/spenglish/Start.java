/*
 * Runs MainActivity under Robolectric with stub robot and pen input, printing one line of observed
 * state per pen code. It sets the activity up, hands it a Robot, and calls onExecute repeatedly as
 * the robot's periodic callback. Then it feeds each code from -Dpen as device data and waits while
 * a progress dialog shows. After a few more ticks it prints a summary of the visible layer,
 * dialog, sound slot 0 and eye devices.
 */
package kr.co.quametor.android.spenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.roboid.robot.Device;
import org.roboid.robot.Robot;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start under Robolectric, its host: MainActivity with the robot's part played here.
 * Run as the README says; -Dpen=a,b,... are the codes the pen reads, -Drobot the robot's id.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Every media source reports a 3000 ms duration with no preparation delay, so the app's
		// players can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robot robot = new Robot(System.getProperty("robot", "kr.robomation.physical.albert"));
		activity.onInitialized(robot);
		tick(activity, 1001);
		// An unset -Dpen splits to a single empty string, which the check below skips, so no input
		// is fed.
		for (String code : System.getProperty("pen", "").split(",")) {
			if (code.isEmpty()) {
				continue;
			}
			// findDeviceById returns the same Device for the same id, so every code arrives on one
			// device as a one-element array with timestamp 0.
			activity.onDeviceDataChanged(robot.findDeviceById(-2146435070), new int[] { Integer.parseInt(code.trim()) }, 0);
			// Runs the tasks the app posted to the main looper in response to the code.
			shadowOf(Looper.getMainLooper()).idle();
			String download = "";
			// Polls at most 1200 times at 50 ms, about a minute, and keeps the last non-empty
			// progress text for the report.
			for (int i = 0; i < 1200 && downloading(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				CharSequence progress = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress)).getText();
				download = progress.length() > 0 ? " download=" + progress : download;
			}
			tick(activity, 20);
			System.out.println("pen " + code + ":" + download + " " + screen(activity));
		}
	}

	/**
	 * Each iteration stands in for one robot execute callback.
	 */
	private static void tick(MainActivity activity, int count) {
		for (int i = 0; i < count; i++) {
			activity.onExecute();
		}
	}

	/**
	 * False when there is no dialog, no progress view, or either is hidden.
	 */
	private static boolean downloading() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View progress = dialog == null ? null : dialog.findViewById(R.id.progress);
		return progress != null && dialog.isShowing() && progress.getVisibility() == View.VISIBLE;
	}

	private static String screen(MainActivity activity) {
		StringBuilder line = new StringBuilder();
		if (activity.findViewById(R.id.content).getVisibility() == View.VISIBLE) {
			line.append("layer=content");
			for (int id : new int[] { R.id.text_with_img, R.id.word_img, R.id.padding_img, R.id.full_img }) {
				View view = activity.findViewById(id);
				if (view.getVisibility() == View.VISIBLE) {
					line.append(" view=").append(activity.getResources().getResourceEntryName(id));
					// Only plain color backgrounds are reported, as eight ARGB hex digits, e.g.
					// opaque red 0xFFFF0000 prints bg=#ffff0000.
					if (view.getBackground() instanceof ColorDrawable) {
						line.append(String.format(" bg=#%08x", ((ColorDrawable) view.getBackground()).getColor()));
					}
				}
			}
			line.append(" text=\"").append(((TextView) activity.findViewById(R.id.text_text)).getText()).append('"');
		} else {
			line.append("layer=how_to");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			line.append(" dialog=[");
			for (int id : new int[] { android.R.id.message, R.id.message, R.id.progress, android.R.id.button1,
					android.R.id.button2 }) {
				View view = dialog.findViewById(id);
				if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
					// Buttons get a "button:" prefix so their labels can be told from message
					// text.
					line.append(view instanceof Button ? " button:" : " ").append('"').append(((TextView) view).getText()).append('"');
				}
			}
			line.append(" ]");
		}
		// Reads private state by reflection, so these field names must match the app's own fields.
		SparseArray<MediaPlayer> players = ReflectionHelpers.getField(SoundManager.getInstance(activity), "mPlayers");
		MediaPlayer slot0 = players.get(0);
		line.append(" sound0=").append(slot0 == null ? "none" : ReflectionHelpers.getField(shadowOf(slot0).getDataSource(), "dataSource") + (slot0.isPlaying() ? " (playing)" : ""));
		Device left = ReflectionHelpers.getField(activity, "mLeftEyeDevice");
		Device right = ReflectionHelpers.getField(activity, "mRightEyeDevice");
		// Both eye devices are read only once the left one is set.
		if (left != null) {
			line.append(" eyes=").append(Arrays.toString(left.read())).append(Arrays.toString(right.read()));
		}
		return line.toString();
	}
}
