/*
 * Drives a download that starts from a pen touch on a book that is not installed, with a local
 * DownloadServer answering each request through the JVM's HTTP proxy properties. setUp fills a
 * temporary folder with one image and an English and a Korean sound for each of the 16 codes 42681
 * to 42696. The tests check the progress dialog, the retries, cancelling, and the files written
 * under the base dir. countRequests swaps in a ProxySelector that records each request and can
 * hold it at a latch. tearDown restores the default selector and clears the proxy properties.
 */
package kr.co.quametor.android.spenglish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import example.downloads.DownloadServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.roboid.robot.Robot;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A touch on a book that is not installed, with the stand-in download server behind the JVM's
 * proxy settings, as the README's start runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * The folder reached by code 42681. Its 16 pages give 16 images plus 32 sounds, 48 files in
	 * all.
	 */
	private static final String BOOK = "FlashCard/s01";

	@Rule
	public TemporaryFolder mServed = new TemporaryFolder();

	private final ProxySelector mDefaultSelector = ProxySelector.getDefault();
	private final List<URI> mRequested = Collections.synchronizedList(new ArrayList<URI>());
	private Application mApp;
	private File mBase;
	private DownloadServer mServer;
	private MainActivity mActivity;
	private Robot mRobot;

	@Before
	public void setUp() throws Exception {
		// Gives every media source a length of 1000 ms, so MediaPlayer.create succeeds for any
		// file under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mApp = RuntimeEnvironment.getApplication();
		mBase = Cache.getBaseDir(mApp);
		// Clears any copy of the book left by another test, so the touch finds it missing. The
		// cache dir is created so the stale-file check has a place to write.
		new FileProvider().remove(mApp, BOOK);
		Cache.getCacheDir(mApp).mkdirs();
		// These paths match FileProvider's sources: p<code>.png under the book folder, and
		// <code>.mp3 under Sound/en and Sound/ko.
		for (int code = 42681; code <= 42696; code++) {
			serve(BOOK + "/p" + code + ".png", "image " + code);
			serve("Sound/en/" + code + ".mp3", "en " + code);
			serve("Sound/ko/" + code + ".mp3", "ko " + code);
		}
		// Port 0 lets the server pick a free port, which getPort reads back for the proxy
		// properties.
		mServer = new DownloadServer(mServed.getRoot(), 0);
		// Sends plain-HTTP requests, such as those to downloads.example, to the local server
		// through the JVM proxy properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));

		// onInitialized is called by hand with a new Robot, so pen data can be fed in through
		// onDeviceDataChanged.
		mActivity = Robolectric.setupActivity(MainActivity.class);
		mRobot = new Robot("kr.robomation.physical.albert");
		mActivity.onInitialized(mRobot);
	}

	@After
	public void tearDown() {
		ProxySelector.setDefault(mDefaultSelector);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		mServer.stop();
		SoundManager.getInstance(mApp).release();
	}

	private void serve(String path, String content) throws IOException {
		File file = new File(mServed.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes());
	}

	/**
	 * Sends one code as the pen's data, then runs the main looper's pending tasks so the dialog
	 * reflects the touch when this returns.
	 */
	private void touch(int code) {
		mActivity.onDeviceDataChanged(mRobot.findDeviceById(MainActivityTest.PEN), new int[] { code }, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 200 times, 50 ms apart (about 10 s). It idles the main looper each time so
	 * messages from the download thread are handled, and fails if the condition is still false.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Counts the requests on their way to the stand-in server; each may first wait for a gate.
	 */
	private void countRequests(final CountDownLatch gate) {
		// select runs on the downloading thread for each connection, so the URI is recorded and
		// the gate is awaited before the request reaches the server. A latch of 0 never waits, and
		// the wait gives up after 10 s.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				mRequested.add(uri);
				try {
					gate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return Collections.singletonList(
						new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", mServer.getPort())));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	private static int visibility(AlertDialog dialog, int id) {
		return dialog.findViewById(id).getVisibility();
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void touchOnAMissingBookDownloadsEveryFileAndInstallsIt() throws Exception {
		// A file already in the cache dir must be gone once the download finishes.
		File stale = new File(Cache.getCacheDir(mApp), "stale.mp3");
		Files.write(stale.toPath(), new byte[] { 1 });

		touch(42681);
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// While the download runs, the dialog shows the downloading message with only the negative
		// (cancel) button.
		assertEquals(mApp.getString(R.string.downloading), text(dialog, R.id.message));
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		waitFor(() -> !dialog.isShowing());
		// Progress reads "done/48", with a done count of 1 or more, for example "48/48".
		assertTrue(text(dialog, R.id.progress).matches("[1-9][0-9]*/48"));

		FileProvider provider = new FileProvider();
		// Each installed target must hold exactly the bytes served for its source path.
		for (FileProvider.DownloadInfo info : provider.getFilePaths(provider.getFileInfo(42681).folderInfo)) {
			File target = new File(mBase, info.target);
			assertArrayEquals(info.target, Files.readAllBytes(new File(mServed.getRoot(), info.source).toPath()),
					Files.readAllBytes(target.toPath()));
		}
		assertFalse(stale.exists());
		assertEquals(0, Cache.getCacheDir(mApp).list().length);

		// A second touch finds the book installed and shows its page in the padding view.
		touch(42681);
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.content).getVisibility());
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.padding_img).getVisibility());
	}

	@Test
	public void aFileTheServerLacksEndsInTheErrorAfterFiveTries() throws Exception {
		// With Sound/ko/42696.mp3 gone, the other 47 files download, and the last one is requested
		// five times before the error appears.
		new File(mServed.getRoot(), "Sound/ko/42696.mp3").delete();
		countRequests(new CountDownLatch(0));

		touch(42681);
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
		assertEquals(mApp.getString(R.string.download_error_message), text(dialog, R.id.message));
		assertEquals(View.GONE, visibility(dialog, R.id.progress));
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Five requests for the missing file plus one for each of the other 47 files gives 52.
		assertEquals(5, Collections.frequency(mRequested, URI.create("http://downloads.example/download/Sound/ko/42696.mp3")));
		assertEquals(47 + 5, mRequested.size());
		// No book folder is left behind after a failed download.
		assertFalse(new File(mBase, BOOK).exists());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		// The gate holds the first request inside select until countDown, so the cancel happens
		// while that request is in flight.
		CountDownLatch gate = new CountDownLatch(1);
		countRequests(gate);

		touch(42681);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> mRequested.size() == 1);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// Once the gate opens after the cancel, no further request, install or message change may
		// follow. Ten idles of 50 ms give the thread time to act.
		gate.countDown();
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, mRequested.size());
		assertFalse(new File(mBase, BOOK).exists());
		assertEquals(mApp.getString(R.string.downloading), text(dialog, R.id.message));
	}

	@Test
	public void finishedIsSentOnlyOnceEveryFileIsInstalled() throws Exception {
		FileProvider provider = new FileProvider();
		final ArrayList<FileProvider.DownloadInfo> paths = provider.getFilePaths(provider.getFileInfo(42681).folderInfo);
		final List<String> missing = new ArrayList<String>();
		final CountDownLatch finished = new CountDownLatch(1);
		// Runs Downloader directly with a Handler whose sendMessageAtTime is overridden, so the
		// files are checked at the instant FINISHED is posted rather than when it is later
		// handled.
		Downloader downloader = new Downloader(mApp);
		downloader.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// Runs on the download thread at the moment of sending.
				if (msg.what == Downloader.FINISHED) {
					for (FileProvider.DownloadInfo info : paths) {
						if (!new File(mBase, info.target).exists()) {
							missing.add(info.target);
						}
					}
					finished.countDown();
				}
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		});
		downloader.start(paths);
		assertTrue(finished.await(10, TimeUnit.SECONDS));
		// No target may be missing at that instant.
		assertEquals(Collections.emptyList(), missing);
	}
}
