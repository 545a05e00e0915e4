/*
 * Runs the main screen: a code read by the pen selects a page whose image is shown and whose
 * English or Korean audio is played, while the robot's eyes and body LED animate until that audio
 * ends. Device callbacks feed handlePen and the battery checks. handlePen moves its view work onto
 * the UI thread and starts a Downloader run when the page's folder is not yet stored. onExecute
 * advances the animation and shares the motion fields with startMotion and stopMotion under the
 * activity's lock. Touch-effect and language choices persist in shared preferences, and managed
 * dialogs report download progress, low batteries and network errors.
 */
package kr.co.quametor.android.spenglish;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.quametor.android.widget.AlertDialog;

import org.roboid.robot.Device;
import org.roboid.robot.Robot;
import org.smartrobot.android.RobotActivity;

/**
 * Serves as the click listener for its four buttons and as the completion listener for audio slot
 * 0, where the end of a page's audio stops the robot motion.
 */
public class MainActivity extends RobotActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	/**
	 * Ids given to showDialog and dismissDialog and switched on in onCreateDialog.
	 */
	private static final int DIALOG_DOWNLOAD = 1;
	private static final int DIALOG_ROBOT_BATTERY_LOW = 2;
	private static final int DIALOG_PEN_BATTERY_LOW = 3;
	private static final int DIALOG_NETWORK_ERROR = 4;

	/**
	 * SoundManager slots for fixed clips; slot 0 is kept apart for the current page's audio.
	 */
	private static final int SOUND_TOUCH_EFFECT = 1;
	private static final int SOUND_LOW_BATTERY = 2;
	private static final int SOUND_INTRO = 3;

	private Button mEffectButton;
	private Button mLanguageButton;
	private Button mLanguageSmallButton;
	private Button mBookListButton;

	private ImageView mFullImageView;
	private ImageView mPaddingImageView;
	private ImageView mWordImageView;
	private View mTextWithImageLayer;
	private ImageView mTextImageView;
	private TextView mTextTextView;

	private FileProvider mFileProvider = new FileProvider();
	private Downloader mDownloader;

	private View mHowToLayer;
	private View mContentLayer;

	private SoundManager mSoundManager;

	/**
	 * Set once a low-battery warning has fired and never cleared, so each warning plays at most
	 * once per activity instance.
	 */
	private boolean mCheckRobotBattery;
	private boolean mCheckPenBattery;

	private boolean mTouchEffect = true;
	private boolean mEnglish = true;
	/**
	 * True while a page is shown; onBackPressed then returns to the how-to layer instead of
	 * leaving.
	 */
	private boolean mShowBook;

	/**
	 * Folder and code of the last handled pen touch, reused when language_small replays the page
	 * in the other language.
	 */
	private String mCurrentFolderName;
	private int mCurrentCode;

	private Device mLeftEyeDevice;
	private Device mRightEyeDevice;
	private Device mBodyLEDDevice;
	/**
	 * Three colour channels per eye, always filled with the same random values for both eyes.
	 */
	private int[] mLeftEye = new int[3];
	private int[] mRightEye = new int[3];
	/**
	 * Blink timing: mEyeCount counts onExecute calls up to mMaxCount, then mEyeOn flips.
	 */
	private int mMaxCount;
	private int mEyeCount;
	private boolean mEyeOn;
	private boolean mMotion;

	/**
	 * mBatteryCount counts onExecute calls until mInitialBattery clears, and battery readings are
	 * ignored before then.
	 */
	private int mBatteryCount;
	/**
	 * Per-call step of the body LED level mBodyLED, which is kept within 0..100.
	 */
	private int mDelta;
	private int mBodyLED;
	private boolean mInitialBattery = true;
	/**
	 * Builds the download dialog and turns Downloader messages into progress, error and finished
	 * states.
	 */
	private class DownloadDialog {
		private TextView mMessageTextView;
		private TextView mProgressTextView;
		private Button mPositiveButton;
		private Button mNegativeButton;
		/**
		 * Messages from the Downloader; PROGRESS carries arg1 done and arg2 total.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Downloader.PROGRESS:
					handleProgress(msg.arg1, msg.arg2);
					break;
				case Downloader.ERROR:
					handleError();
					break;
				case Downloader.FINISHED:
					handleFinished();
					break;
				}
			}
		};

		/**
		 * Managed dialogs are built once per id and then reused, so per-show state is reset in the
		 * show listener instead of here.
		 */
		Dialog create() {
			View layout = View.inflate(MainActivity.this, R.layout.download_page, null);
			mMessageTextView = (TextView) layout.findViewById(R.id.message);
			mProgressTextView = (TextView) layout.findViewById(R.id.progress);

			// Runs inside the first showDialog(DIALOG_DOWNLOAD), which handlePen calls before
			// mDownloader.start, so the handler is attached before any message is sent.
			mDownloader.setHandler(mHandler);

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(R.string.app_name);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handleFinished();
				}
			});
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handleCancel();
				}
			});
			builder.setView(layout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Puts the dialog back into the downloading state on every show, undoing the error
			// layout that handleError may have left.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface di) {
					mMessageTextView.setText(R.string.downloading);
					mProgressTextView.setText("");
					mPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
					mNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
					mProgressTextView.setVisibility(View.VISIBLE);
					mPositiveButton.setVisibility(View.GONE);
					mNegativeButton.setVisibility(View.VISIBLE);
				}
			});
			return dialog;
		}

		/**
		 * Cancel path: stops the download and drops queued messages so a late PROGRESS or FINISHED
		 * cannot reach the dismissed dialog.
		 */
		private void handleCancel() {
			try {
				// dismissDialog throws if the dialog is not currently managed, and that failure is
				// ignored here.
				MainActivity.this.dismissDialog(DIALOG_DOWNLOAD);
			} catch (Exception e) {
			}
			mDownloader.cancel();

			mHandler.removeMessages(Downloader.PROGRESS);
			mHandler.removeMessages(Downloader.ERROR);
			mHandler.removeMessages(Downloader.FINISHED);
		}

		private void handleProgress(int count, int total) {
			// For example, 3 of 10 files shows "3/10".
			mProgressTextView.setText(count + "/" + total);
		}

		/**
		 * Keeps the dialog open and swaps Cancel for Confirm, whose handler leads to
		 * handleFinished.
		 */
		private void handleError() {
			mHandler.removeMessages(Downloader.PROGRESS);
			mHandler.removeMessages(Downloader.ERROR);
			mHandler.removeMessages(Downloader.FINISHED);

			mMessageTextView.setText(R.string.download_error_message);
			mProgressTextView.setVisibility(View.GONE);
			mPositiveButton.setVisibility(View.VISIBLE);
			mNegativeButton.setVisibility(View.GONE);
		}

		/**
		 * Reached both from a FINISHED message and from Confirm after an error. The pen must touch
		 * again to show the downloaded page.
		 */
		private void handleFinished() {
			try {
				MainActivity.this.dismissDialog(DIALOG_DOWNLOAD);
			} catch (Exception e) {
			}
			mHandler.removeMessages(Downloader.PROGRESS);
			mHandler.removeMessages(Downloader.ERROR);
			mHandler.removeMessages(Downloader.FINISHED);
		}
	}
	/**
	 * Offers to open network settings when a page needs downloading and no connection exists.
	 */
	private class NetworkErrorDialog {
		Dialog create() {
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(R.string.network_error_title);
			builder.setMessage(R.string.network_error_message);
			builder.setTheme(1);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.button_connect, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes the dialog before opening network settings.
					handleClose();
					handleConnect();
				}
			});
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handleClose();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			return dialog;
		}

		private void handleConnect() {
			NetworkHelper.showNetworkSettings(MainActivity.this);
		}

		private void handleClose() {
			try {
				MainActivity.this.dismissDialog(DIALOG_NETWORK_ERROR);
			} catch (Exception e) {
			}
		}
	}
	private class WarningDialog {
		/**
		 * Remembers which dialog id this instance serves, so one class can close either battery
		 * warning.
		 */
		private int mID;

		Dialog create(int id, int message) {
			mID = id;

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handleClose();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			return dialog;
		}

		private void handleClose() {
			try {
				MainActivity.this.dismissDialog(mID);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main);

		mHowToLayer = findViewById(R.id.how_to);
		mContentLayer = findViewById(R.id.content);

		mFullImageView = (ImageView) findViewById(R.id.full_img);
		mPaddingImageView = (ImageView) findViewById(R.id.padding_img);
		mWordImageView = (ImageView) findViewById(R.id.word_img);
		mTextWithImageLayer = findViewById(R.id.text_with_img);
		mTextImageView = (ImageView) findViewById(R.id.text_img);
		mTextTextView = (TextView) findViewById(R.id.text_text);
		mEffectButton = (Button) findViewById(R.id.effect);
		mLanguageButton = (Button) findViewById(R.id.language);
		mLanguageSmallButton = (Button) findViewById(R.id.language_small);
		mBookListButton = (Button) findViewById(R.id.booklist);

		mSoundManager = SoundManager.getInstance(getApplicationContext());
		// Records the starting volume before any key changes it, so finish can put it back.
		MediaVolumeManager.saveOriginal(MainActivity.this);
		mDownloader = new Downloader(getApplicationContext());

		mEffectButton.setOnClickListener(this);
		mLanguageButton.setOnClickListener(this);
		mLanguageSmallButton.setOnClickListener(this);
		mBookListButton.setOnClickListener(this);

		mSoundManager.addMusic(SOUND_TOUCH_EFFECT, R.raw.touch);
		mSoundManager.addMusic(SOUND_LOW_BATTERY, R.raw.battery);
		mSoundManager.addMusic(SOUND_INTRO, R.raw.intro);

		// Preferences must load before the button backgrounds below are chosen from them.
		loadTouchEffect();
		loadLanguage();

		mEffectButton.setBackgroundResource(mTouchEffect ? R.drawable.btn_effect_on : R.drawable.btn_effect_off);
		mLanguageButton.setBackgroundResource(mEnglish ? R.drawable.btn_english : R.drawable.btn_korean);
		mLanguageSmallButton.setBackgroundResource(mEnglish ? R.drawable.btn_english_small
				: R.drawable.btn_korean_small);

		// The intro runs until it ends or until the first pen code stops it in handlePen.
		mSoundManager.play(SOUND_INTRO);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the volume kept by MediaVolumeManager.
		MediaVolumeManager.restoreVolume(MainActivity.this);
	}
	@Override
	public void finish() {
		// Frees the sound players and restores the volume saved in onCreate before the activity
		// closes.
		mSoundManager.release();
		MediaVolumeManager.restoreOriginal(MainActivity.this);
		super.finish();
	}
	@Override
	public void onBackPressed() {
		// Leaving a page goes back to the how-to layer and silences the robot, and only a second
		// back press exits.
		if (mShowBook) {
			mHowToLayer.setVisibility(View.VISIBLE);
			mContentLayer.setVisibility(View.INVISIBLE);
			mSoundManager.stop(0);
			mShowBook = false;
			stopMotion();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.effect:
			mTouchEffect = !mTouchEffect;
			mEffectButton.setBackgroundResource(mTouchEffect ? R.drawable.btn_effect_on : R.drawable.btn_effect_off);
			// Saved at once so the next launch starts with the same setting.
			saveTouchEffect();
			break;
		case R.id.language:
			mEnglish = !mEnglish;
			mLanguageButton.setBackgroundResource(mEnglish ? R.drawable.btn_english : R.drawable.btn_korean);
			mLanguageSmallButton.setBackgroundResource(mEnglish ? R.drawable.btn_english_small
					: R.drawable.btn_korean_small);
			saveLanguage();
			break;
		case R.id.booklist:
			startActivity(new Intent(MainActivity.this, BookListActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.language_small:
			// Unlike the large language button, this one also replays the current page's audio in
			// the newly chosen language.
			mEnglish = !mEnglish;
			mLanguageButton.setBackgroundResource(mEnglish ? R.drawable.btn_english : R.drawable.btn_korean);
			mLanguageSmallButton.setBackgroundResource(mEnglish ? R.drawable.btn_english_small
					: R.drawable.btn_korean_small);
			if (mEnglish) {
				// For example, code 42 gives "en-00042.mp3" and "ko-00042.mp3" in the Korean
				// branch.
				mSoundManager.addMusic(0,
						mFileProvider.getUri(MainActivity.this, mCurrentFolderName,
								String.format("en-%05d.mp3", mCurrentCode)));
			} else {
				mSoundManager.addMusic(0,
						mFileProvider.getUri(MainActivity.this, mCurrentFolderName,
								String.format("ko-%05d.mp3", mCurrentCode)));
			}
			mSoundManager.play(0);
			saveLanguage();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed so that each change goes through MediaVolumeManager and is
		// saved.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			MediaVolumeManager.decreaseVolume(MainActivity.this);
			MediaVolumeManager.saveVolume(MainActivity.this);
			return true;

		case KeyEvent.KEYCODE_VOLUME_UP:
			MediaVolumeManager.increaseVolume(MainActivity.this);
			MediaVolumeManager.saveVolume(MainActivity.this);
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD:
			return new DownloadDialog().create();
		case DIALOG_ROBOT_BATTERY_LOW:
			return new WarningDialog().create(DIALOG_ROBOT_BATTERY_LOW, R.string.robot_battery_low);
		case DIALOG_PEN_BATTERY_LOW:
			return new WarningDialog().create(DIALOG_PEN_BATTERY_LOW, R.string.pen_battery_low);
		case DIALOG_NETWORK_ERROR:
			return new NetworkErrorDialog().create();
		}
		return super.onCreateDialog(id);
	}
	@Override
	public void onInitialized(Robot robot) {
		super.onInitialized(robot);

		// The robot id picks the device ids for the eyes, and only the albert branch assigns
		// mBodyLEDDevice.
		String id = robot.getId();
		if ("kr.robomation.physical.alpha".equals(id)) {
			mLeftEyeDevice = robot.findDeviceById(1048581);
			mRightEyeDevice = robot.findDeviceById(1048582);
		}
		if ("kr.robomation.physical.albert".equals(id)) {
			mLeftEyeDevice = robot.findDeviceById(2097157);
			mRightEyeDevice = robot.findDeviceById(2097158);
			mBodyLEDDevice = robot.findDeviceById(2097171);
		}
		if ("kr.robomation.physical.albert.pop".equals(id)) {
			mLeftEyeDevice = robot.findDeviceById(3145733);
			mRightEyeDevice = robot.findDeviceById(3145734);
		}
	}
	@Override
	public synchronized void onExecute() {
		if (mInitialBattery) {
			mBatteryCount++;
			// Battery readings count only after 1001 calls, when mBatteryCount exceeds 1000.
			if (mBatteryCount > 1000) {
				mInitialBattery = false;
			}
		}

		if (mMotion) {
			mEyeCount++;
			// A new period is drawn from 50..149. After a switch to off, the count restarts at
			// mMaxCount - 5, so the eyes stay dark for that call and five more, six in all, then
			// turn on for a full period.
			if (mEyeCount > mMaxCount) {
				mMaxCount = (int) (Math.random() * 100) + 50;
				mEyeCount = 0;
				mEyeOn = !mEyeOn;
				if (!mEyeOn) {
					mEyeCount = mMaxCount - 5;
				}
				// Each channel gets 0..99, and both eyes share the colour.
				mLeftEye[0] = mRightEye[0] = (int) (Math.random() * 100);
				mLeftEye[1] = mRightEye[1] = (int) (Math.random() * 100);
				mLeftEye[2] = mRightEye[2] = (int) (Math.random() * 100);
			}
			if (mEyeOn) {
				mLeftEyeDevice.write(mLeftEye);
				mRightEyeDevice.write(mRightEye);
			} else {
				closeEyes();
			}

			if (mBodyLEDDevice != null) {
				// Triangle wave: for example 96 + 7 = 103 flips mDelta to -7 and clamps to 100,
				// then 93, 86 and so on. Below 0 a new rising step from 1..9 is drawn and the
				// level clamps to 0.
				mBodyLED += mDelta;
				if (mBodyLED > 100) {
					mDelta = -mDelta;
				} else if (mBodyLED < 0) {
					mDelta = (int) (Math.random() * 9) + 1;
				}
				if (mBodyLED > 100) {
					mBodyLED = 100;
				} else if (mBodyLED < 0) {
					mBodyLED = 0;
				}
				mBodyLEDDevice.write(mBodyLED);
			}
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The page's audio in slot 0 has ended, so the robot animation stops.
		stopMotion();
	}

	/**
	 * Seeds the colour, blink period and LED ramp before setting mMotion, and onExecute only
	 * animates once mMotion is true.
	 */
	synchronized void startMotion() {
		mLeftEye[0] = mRightEye[0] = (int) (Math.random() * 100);
		mLeftEye[1] = mRightEye[1] = (int) (Math.random() * 100);
		mLeftEye[2] = mRightEye[2] = (int) (Math.random() * 100);
		mMaxCount = (int) (Math.random() * 100) + 50;
		mEyeCount = 0;
		mEyeOn = true;

		mBodyLED = 0;
		mDelta = (int) (Math.random() * 9) + 1;

		mMotion = true;
	}
	private synchronized void stopMotion() {
		// Clearing mMotion first stops onExecute from rewriting the LEDs after they are turned off
		// below.
		mMotion = false;
		closeEyes();
		if (mBodyLEDDevice != null) {
			mBodyLEDDevice.write(0);
		}
	}
	private void closeEyes() {
		// write(index, value) zeroes each of the three channels of each eye.
		mLeftEyeDevice.write(0, 0);
		mLeftEyeDevice.write(1, 0);
		mLeftEyeDevice.write(2, 0);

		mRightEyeDevice.write(0, 0);
		mRightEyeDevice.write(1, 0);
		mRightEyeDevice.write(2, 0);
	}

	@Override
	public void onDeviceDataChanged(Device device, Object data, long timestamp) {
		switch (device.getId()) {
		// pen battery
		case -2146435071: {
			// Warns once, after the start-up grace period, when the first value falls below 15.
			if (!mCheckPenBattery && !mInitialBattery) {
				int battery = ((int[]) data)[0];
				if (battery < 15) {
					mCheckPenBattery = true;

					mSoundManager.play(SOUND_LOW_BATTERY);

					// showDialog is posted with runOnUiThread so the dialog is handled on the UI
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialog(DIALOG_PEN_BATTERY_LOW);
						}
					});
				}
			}
			break;
		}
		// code read by the pen
		case -2146435070: {
			handlePen(((int[]) data)[0]);
			break;
		}
		// robot battery
		case 1048592:
		case 2097168:
		case 3145744: {
			// Each of the three ids gets the same low-battery handling, below 15, shown once.
			if (!mCheckRobotBattery && !mInitialBattery) {
				int battery = ((int[]) data)[0];
				if (battery < 15) {
					mCheckRobotBattery = true;

					mSoundManager.play(SOUND_LOW_BATTERY);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialog(DIALOG_ROBOT_BATTERY_LOW);
						}
					});
				}
			}
			break;
		}
		}
	}

	private void loadTouchEffect() {
		// Both settings share one preferences file and default to true, meaning effect on and
		// English.
		SharedPreferences preferences = getSharedPreferences("kr.co.quametor.android.spenglish_preferences",
				MODE_PRIVATE);
		mTouchEffect = preferences.getBoolean("preferences_touch_effect", true);
	}
	private void saveTouchEffect() {
		SharedPreferences preferences = getSharedPreferences("kr.co.quametor.android.spenglish_preferences",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("preferences_touch_effect", mTouchEffect);
		// commit writes synchronously before returning.
		editor.commit();
	}
	private void loadLanguage() {
		SharedPreferences preferences = getSharedPreferences("kr.co.quametor.android.spenglish_preferences",
				MODE_PRIVATE);
		mEnglish = preferences.getBoolean("preferences_language", true);
	}
	private void saveLanguage() {
		SharedPreferences preferences = getSharedPreferences("kr.co.quametor.android.spenglish_preferences",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("preferences_language", mEnglish);
		editor.commit();
	}

	private void handlePen(final int code) {
		// Negative codes are ignored before the intro is stopped.
		if (code < 0) {
			return;
		}

		mSoundManager.stop(SOUND_INTRO);

		final FileProvider.FileInfo fi = mFileProvider.getFileInfo(code);
		// An unknown code changes nothing, and no touch sound plays.
		if (fi != null) {
			if (mTouchEffect) {
				mSoundManager.play(SOUND_TOUCH_EFFECT);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final FileProvider.FolderInfo folderInfo = fi.folderInfo;
					if (folderInfo != null) {
						final String folderName = folderInfo.folderName;
						if (folderName != null) {
							// The page's folder is not stored yet, so the choice is either the
							// network error or a download of every file path of that folder.
							if (!mFileProvider.exist(MainActivity.this, folderName)) {
								if (!NetworkHelper.isConnected(getApplicationContext())) {
									showDialog(DIALOG_NETWORK_ERROR);
								} else {
									showDialog(DIALOG_DOWNLOAD);
									mDownloader.start(mFileProvider.getFilePaths(folderInfo));
								}
								// Returns without showing or playing anything, so the user touches
								// again once the download has finished.
								return;
							}
							// Choice of view, in order: text with image, then a word image, then a
							// padded image on bgColor, else a full image on bgColor. The chosen
							// view is shown and the others hidden.
							if (fi.imageName != null) {
								Bitmap b = mFileProvider.getBitmap(MainActivity.this, folderName, fi.imageName + ".png");
								// If the bitmap is null, the previous views stay as they were, but
								// the content layer is still shown below.
								if (b != null) {
									if (fi.text != null) {
										mTextImageView.setImageBitmap(b);
										mTextTextView.setText(fi.text);

										mTextWithImageLayer.setVisibility(View.VISIBLE);
										mWordImageView.setVisibility(View.INVISIBLE);
										mFullImageView.setVisibility(View.INVISIBLE);
										mPaddingImageView.setVisibility(View.INVISIBLE);
									} else {
										if (fi.word) {
											mWordImageView.setImageBitmap(b);
											mWordImageView.setVisibility(View.VISIBLE);
											mFullImageView.setVisibility(View.INVISIBLE);
											mPaddingImageView.setVisibility(View.INVISIBLE);
											mTextWithImageLayer.setVisibility(View.INVISIBLE);
										} else {
											if (fi.padding) {
												mPaddingImageView.setImageBitmap(b);
												mPaddingImageView.setBackgroundColor(fi.bgColor);
												mPaddingImageView.setVisibility(View.VISIBLE);
												mWordImageView.setVisibility(View.INVISIBLE);
												mFullImageView.setVisibility(View.INVISIBLE);
												mTextWithImageLayer.setVisibility(View.INVISIBLE);
											} else {
												mFullImageView.setImageBitmap(b);
												mFullImageView.setBackgroundColor(fi.bgColor);
												mFullImageView.setVisibility(View.VISIBLE);
												mPaddingImageView.setVisibility(View.INVISIBLE);
												mWordImageView.setVisibility(View.INVISIBLE);
												mTextWithImageLayer.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
								mContentLayer.setVisibility(View.VISIBLE);
								mHowToLayer.setVisibility(View.INVISIBLE);
								mShowBook = true;
							}
							// Stored even when imageName is null, so language_small can replay
							// this page.
							mCurrentFolderName = folderName;
							mCurrentCode = code;
							if (mEnglish) {
								mSoundManager.addMusic(
										0,
										mFileProvider.getUri(MainActivity.this, folderName,
												String.format("en-%05d.mp3", code)));
							} else {
								mSoundManager.addMusic(
										0,
										mFileProvider.getUri(MainActivity.this, folderName,
												String.format("ko-%05d.mp3", code)));
							}
							// Registered after addMusic for slot 0 so the motion stops when this
							// page's audio ends.
							mSoundManager.setOnCompletionListener(0, MainActivity.this);
							mSoundManager.play(0);

							// Motion starts together with the audio and runs until onCompletion,
							// onBackPressed or the next page.
							startMotion();
						}
					}
				}
			});
		}
	}
}
