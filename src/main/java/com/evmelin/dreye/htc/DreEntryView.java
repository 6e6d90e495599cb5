/*
 * Installs and starts the dictionary. On start it accepts only devices whose manufacturer or model
 * begins with one of a few prefixes. If the dictionary and speech data are already installed it
 * opens DreMainView; otherwise it clears leftover data, checks free space and asks the user to
 * install. startInstall runs EntryStartupTask on a separate thread, and prepareData copies asset
 * files into the app's data directories through copyAssets and copyAsset, advancing drawSelfView's
 * progress once per copied file. The copy loops poll the cancelled flag, which Back and onDestroy
 * set, so an abandoned install stops between buffers and files.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class DreEntryView extends Activity {

	static Activity currentActivity;
	static Toast toast = null;

	DrawSelfView drawSelfView = null;
	private Thread copyThread = null;
	private String logTag = "DreEntryView";
	/**
	 * Volatile because the copy thread reads it while Back and onDestroy set it on the UI thread;
	 * nothing in this class resets it to false.
	 */
	volatile boolean cancelled = false;
	/**
	 * Counts the assets fully written during this install and is reset in onCreate; each new value
	 * is passed to drawSelfView as the progress.
	 */
	private int copiedCount = 0;
	AlertDialog installDialog = null;

	/**
	 * Returns true without copying when a file already exists at filePath. The asset name is the
	 * tail of filePath from the last "dreye" onward, so the asset tree must mirror the on-disk
	 * layout below that segment. Returns false when the asset cannot be opened, on a read or write
	 * failure, or when the copy is cancelled partway.
	 */
	private boolean copyAsset(String filePath) {
		boolean result = true;
		java.io.InputStream myInput = null;
		java.io.OutputStream myOutput = null;

		File f = new File(filePath);
		if (!f.exists()) {

			try {
				myInput = getAssets().open(
						filePath.substring((filePath.lastIndexOf("dreye"))));

			} catch (IOException e) {
				Log.e("Dr.eye", "e65: Copy - Assets file is not exsis");

			}

			if (myInput != null) {
				Log.e("Dr.eye", "e66: Copy - Assets file is already exsis");
				try {
					// Assets named .mp3 are written out as .irf or .dat
					String destPath = filePath;
					// For example, a path ending in 01010301.mp3 that does not contain "Resource"
					// is written as 01010301.dat, which is the name deleteInstalledData removes.
					if (filePath.contains(".mp3")) {
						if (filePath.contains("Resource"))
							destPath = filePath.substring(0,
									filePath.length() - 4) + ".irf";
						else
							destPath = filePath.substring(0,
									filePath.length() - 4) + ".dat";
					}

					myOutput = new java.io.FileOutputStream(destPath);
					byte[] buffer = new byte[512];
					int length;

					// On cancel the partial file is removed, so the next run does not take it for
					// a finished copy; the finally block closes both streams.
					while ((length = myInput.read(buffer)) > 0) {
						if (!cancelled)
							myOutput.write(buffer, 0, length);
						else {
							new File(destPath).delete();
							return false;
						}

					}

					// Files skipped because they already existed do not advance the progress.
					copiedCount += 1;
					drawSelfView.setProgress(copiedCount);
					myOutput.flush();
					myOutput.close();
					myInput.close();

					try {
						// The permission change runs as a separate process that is not waited on;
						// a failure is only logged and does not change the result.
						java.lang.Runtime.getRuntime().exec(
								new String[] { "chmod", "600", filePath });
					} catch (IOException e) {
						Log.e("Dr.eye",
								"e67: Copy - Chmod failed - " + e.toString());
						e.printStackTrace();
					}
				} catch (java.io.FileNotFoundException e) {
					result = false;
					Log.e("Dr.eye", "e68: Copy - File not found Exception - "
							+ filePath + " " + e.toString());
				} catch (IOException e) {
					result = false;
					Log.e("Dr.eye", "e69: Copy - IO exception - " + filePath
							+ " " + e.toString());
				} finally {
					try {
						myInput.close();
						if (myOutput != null)
							myOutput.close();
					} catch (IOException e) {
					}
				}
			} else {
				result = false;
				Log.e("Dr.eye", "e70: Copy - Assets file is not exsis");
			}
		}

		return result;
	}

	/**
	 * Copies prefix plus each name, in order. After the first failure, result is false and the &&
	 * skips copyAsset for every remaining name, so nothing after that failure is copied. A cancel
	 * ends the loop. An empty list returns true.
	 */
	private boolean copyAssets(String prefix, String[] namelist) {
		boolean result = true;
		int length = namelist.length;

		for (int i = 0; i < length; i++) {
			if (cancelled) {
				result = false;
				break;
			}
			String fileString = prefix + namelist[i];
			if (!(result && copyAsset(fileString))) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Deletes data files first, then their directories, each after its subdirectories, because
	 * File.delete only removes empty directories. After the first failure the && short-circuits,
	 * so every later delete is skipped.
	 */
	public static boolean deleteInstalledData() {
		boolean result = true;
		String path = DreyeHelper.rootPath + DreyeHelper.dataDirs[4];

		// These are the installed names: the two .mp3 database assets that prepareData copies are
		// stored as .dat, so here they appear as 01010103.dat and 01010301.dat.
		String[] lstDatabase = { "00010103.cod", "00010103.dec",
				"00010103.idx", "00010301.cod", "00010301.dec", "00010301.idx",
				"01010103.dat", "01010301.dat", "Database.DOC", "dictMgr.ebd",
				"EcBig6"

		};

		int length = lstDatabase.length;

		for (int i = 0; i < length; i++) {
			File file = new File(path + lstDatabase[i]);
			if (file.exists()) {

				if (!(result && file.delete())) {
					result = false;
				}
			}
		}

		File file = new File(path);
		if (file.exists()) {

			if (!(result && file.delete())) {
				result = false;
			}
		}

		path = DreyeHelper.ttsPath + "CHT/";
		length = DreyeHelper.ttsFileLists[0].length;
		for (int i = 0; i < length; i++) {
			file = new File(path + DreyeHelper.ttsFileLists[0][i]);
			if (file.exists()) {
				if (!(result && file.delete())) {
					result = false;
				}
			}
		}

		path = DreyeHelper.ttsPath + "EN/";
		length = DreyeHelper.ttsFileLists[1].length;
		for (int i = 0; i < length; i++) {
			file = new File(path + DreyeHelper.ttsFileLists[1][i]);
			if (file.exists()) {
				if (!(result && file.delete())) {
					result = false;
				}
			}
		}

		path = DreyeHelper.ttsPath + "CHT/";
		file = new File(path);
		if (file.exists()) {

			if (!(result && file.delete())) {
				result = false;
			}
		}

		path = DreyeHelper.ttsPath + "EN/";
		file = new File(path);
		if (file.exists()) {

			if (!(result && file.delete())) {
				result = false;
			}
		}

		file = new File(DreyeHelper.ttsPath);
		if (file.exists()) {

			if (!(result && file.delete())) {
				result = false;
			}
		}

		file = new File(DreyeHelper.rootPath + DreyeHelper.dataDirs[3]);
		if (file.exists()) {

			if (!(result && file.delete())) {
				result = false;
			}
		}

		file = new File(DreyeHelper.dreyePath);
		if (file.exists()) {

			if (!(result && file.delete())) {
				result = false;
			}
		}

		return result;
	}

	public final void startInstall() {
		copyThread = new Thread(new EntryStartupTask(this));
		copyThread.start();

	}

	/**
	 * Copies the CHT and EN speech files, then the database files, creating each directory first.
	 * Each step runs only if not cancelled. True only when both speechCopied and databaseCopied
	 * are true. speechCopied holds the CHT and EN outcomes together.
	 */
	public final boolean prepareData() {
		boolean result = false;
		String path = DreyeHelper.ttsPath + "CHT/";
		boolean speechCopied = false;
		boolean databaseCopied = false;

		File f = new File(path);

		// If the directory neither exists nor can be created, nothing is copied and speechCopied
		// stays false, so prepareData returns false.
		if (f.exists()) {
			speechCopied = copyAssets(path, DreyeHelper.ttsFileLists[0]);
		} else if (f.mkdirs()) {
			speechCopied = copyAssets(path, DreyeHelper.ttsFileLists[0]);
		}

		if (!cancelled) {

			path = DreyeHelper.ttsPath + "EN/";

			f = new File(path);

			if (f.exists()) {
				// copyAssets comes first in the &&, so the EN files are copied even when CHT
				// failed; the flag ends true only if both succeeded.
				speechCopied = copyAssets(path, DreyeHelper.ttsFileLists[1]) && speechCopied;
			} else if (f.mkdirs()) {
				speechCopied = copyAssets(path, DreyeHelper.ttsFileLists[1]) && speechCopied;
			}

			if (!cancelled) {
				String[] databaseLsNameList = {

				"01010301.mp3", "00010103.cod", "00010103.dec", "00010103.idx",
						"00010301.cod", "00010301.idx", "01010103.mp3",
						"Database.DOC", "dictMgr.ebd",
						"00010301.dec", "EcBig6" };

				path = DreyeHelper.rootPath + DreyeHelper.dataDirs[4];

				f = new File(path);

				if (f.exists()) {
					databaseCopied = copyAssets(path, databaseLsNameList);
				} else if (f.mkdirs()) {
					databaseCopied = copyAssets(path, databaseLsNameList);
				}

				// chmod gives owner-only access to every entry of dataDirs, whether or not those
				// directories were created here.
				for (String element : DreyeHelper.dataDirs) {

					try {

						java.lang.Runtime.getRuntime().exec(new String[] { "chmod",
								"700", DreyeHelper.rootPath + element });

					} catch (IOException e) {

						Log.e("Dr.eye",
								"e64: Create Database failed - " + e.toString());
						e.printStackTrace();
					}
				}
			}
		}

		// A cancel before the database step leaves databaseCopied false, so the result is false.
		if (speechCopied && databaseCopied) {
			result = true;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String rootPath = this.getApplicationContext().getFilesDir()
				.getParent();

		// This must run before any DreyeHelper path is built from rootPath. The root is the parent
		// of the files directory, plus a slash.
		DreyeHelper.setRootPath(rootPath + "/");

		setContentView(R.layout.entryview);

		drawSelfView = (DrawSelfView) findViewById(R.id.drawSelf);

		drawSelfView.setAnimating(false);

		copiedCount = 0;

		currentActivity = this;

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		String fullModel = "";

		new Build();

		fullModel = Build.MODEL;

		String manufacturer = Build.MANUFACTURER;

		try {
			// The check is case-insensitive. Each test takes a fixed-length prefix, so a shorter
			// trimmed string throws and lands in the catch below, which also finishes the
			// activity. For example, model "HTC One" passes, while manufacturer "LG" throws before
			// any model test runs.
			if (!(manufacturer.trim().substring(0, 3).equalsIgnoreCase("HTC")
					|| fullModel.trim().substring(0, 3).equalsIgnoreCase("HTC")

					|| fullModel.trim().substring(0, 3)
							.equalsIgnoreCase("sdk")

					|| fullModel.trim().substring(0, 4).equalsIgnoreCase(
							"Vivo") || fullModel.trim().substring(0, 6)
					.equalsIgnoreCase("Desire"))) {

				toast = DreyeHelper.showToast(this,
						getString(R.string.DeviceNotMatchText), Toast.LENGTH_SHORT);

				if (toast != null) {
					toast.show();
				}

				this.finish();
				return;
			}
		} catch (RuntimeException e) {
			Log.e("Dr.eye", "e63: Broken model number error - " + fullModel);
			this.finish();
			return;
		}

		// Unless both kinds of data report installed, old data is wiped so the install starts
		// empty; because copyAsset skips files that exist, stale ones would otherwise be kept.
		if (!(DreyeHelper.isDictionaryInstalled(16384, this) && DreyeHelper
				.isTtsInstalled(this))) {
			deleteInstalledData();

			long freeMb = DreyeHelper.getFreeSpaceMb(currentActivity);

			// The install is offered only with at least 15 MB free; below that the activity
			// closes.
			if (freeMb < 15) {
				toast = DreyeHelper.showToast(this,
						getString(R.string.internalNoSpace), Toast.LENGTH_SHORT);

				if (toast != null) {
					toast.show();
				}

				this.finish();
				return;

			}

			installDialog = new AlertDialog.Builder(this).setCancelable(false)
					.setTitle(R.string.install_title)

					.setMessage(R.string.install_info)

					.setPositiveButton(getString(R.string.done),
							new EntryConfirmListener(this))

					.setNegativeButton(getString(R.string.cancel),
							new EntryCancelListener(this)).show();

			installDialog.setOnKeyListener(keyListener);
		} else {
			Intent intent = new Intent(this, DreMainView.class);

			this.startActivity(intent);
			this.finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Stops an install that is still copying on the worker thread once the activity is gone.
		this.cancelled = true;
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Back is consumed here: it stops any copy, closes the dialog if it is showing, and
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.cancelled = true;
			if (installDialog != null) {

				if (installDialog.isShowing())
					installDialog.dismiss();
			}

			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	public DialogInterface.OnKeyListener keyListener = new EntryDialogKeyListener(this);

}
