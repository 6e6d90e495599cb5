/*
 * Runs one text-to-speech session as a producer/consumer pair. A data thread feeds queued text to
 * the engine, the engine pushes PCM blocks back through audioCallbackMethod into textItems, and a
 * playback thread drains textItems into the PCM track. The playing flag is shared by all three and
 * is the stop signal: stopPlayback clears it and joins both threads before a new session starts.
 * Each start bumps the static sessionId, which the end messages (what 502) carry; init must
 * succeed before start, setSpeed, setNlzRuleFile or release, since they use engine.
 */
package com.prilaren.tts;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.prilaren.engine.PlayStreamMgr;
import com.prilaren.log.Log2;
import com.evmelin.dreye.htc.R;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

public final class PlayStreamAudio implements PlayStreamMgr.AudioCallback {
	PlayStreamMgr engine;
	PcmTrack track;
	Context context;
	WavWriter wavWriter;
	/**
	 * Text queue in pairs, an int[]{1} marker followed by the prefixed string, guarded by its own
	 * monitor.
	 */
	Vector pending;
	/**
	 * PCM byte blocks waiting to be played, filled by the callback and drained by PlaybackTask,
	 * always locked on itself.
	 */
	LinkedList textItems;
	/**
	 * Static, so the counter is shared by every instance and keeps counting when the controller
	 * builds a new player.
	 */
	static int sessionId = 0;
	Handler handler;
	static boolean saveToFile = false;
	private Thread playThread;
	Thread dataThread;
	boolean notifyOnEnd;
	boolean playing;
	/**
	 * Used both to create the track and for the WAV capture header.
	 */
	static int sampleRate = 16000;
	int frameCount;
	private Runnable playTask;
	private Runnable dataTask;
	/**
	 * Loaded once per process from a raw resource, and only when a context is given.
	 */
	private static short beepSamples[] = null;

	public PlayStreamAudio(Context _context, Handler _handler) {
		track = new PcmTrack();
		wavWriter = null;
		textItems = new LinkedList();
		playThread = null;
		dataThread = null;
		notifyOnEnd = true;
		playing = false;
		frameCount = 0;
		playTask = new PlaybackTask(this);
		dataTask = new DataTask(this);
		context = _context;
		handler = _handler;
		pending = new Vector();
		if (beepSamples == null && context != null) {
			int r = 0;
			java.io.InputStream in = null;
			try {
				in = context.getResources()
						.openRawResource(R.raw.beep);
				// available() is taken as the whole resource size; a size of 0 leaves the buffer
				// null and nothing is decoded.
				r = in.available();
			} catch (Resources.NotFoundException ex) {
				Log2.logDebug("PlayStreamAudio",
						"Beep resource not found" + ex);
				in = null;
				r = 0;
			} catch (IOException ex) {
				Log2.logDebug("PlayStreamAudio",
						"Get size of beep resource failed" + ex);
				r = 0;
			}
			if (in != null) {
				byte[] buffer = null;
				if (r > 0)
					buffer = new byte[r];
				if (buffer != null) {
					try {
						in.read(buffer);
					} catch (IOException ex) {
						Log2.logDebug("PlayStreamAudio", "Load beep failed"
								+ ex);
						buffer = null;
					}
				}
				if (buffer != null) {
					beepSamples = new short[r / 2];
					int j = buffer.length - 1;
					for (int i = beepSamples.length - 1; i >= 0; --i) {
						// Byte pairs are read low byte first: bytes 0x34 then 0x12 give sample
						// 0x1234. The loop walks backwards from the last byte, two bytes per
						// sample.
						beepSamples[i] = (short) ((buffer[j] << 8) + buffer[j - 1]);
						j -= 2;
					}
				}
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	public final synchronized void release() {
		stopPlayback(0L);
		// The engine is released before the track, after both threads have been stopped.
		engine.release();
		track.setAbort(true);
		track.stop();
		track.release();
	}

	public final int setNlzRuleFile(String ruleFile) {
		return engine.SetNLZRuleFile(ruleFile);
	}

	public final void setSpeed(int textMark, int speed) {
		engine.setSpeedEx(120, speed);
	}

	public final void addText(String text, int type) {
		// The type becomes a letter counted from 'A' (0 gives 'A', 1 gives 'B'), so with speed 0
		// the text is sent prefixed with "AA".
		char c = (char) (65 + type);
		String s = new StringBuffer().append('A').append(c).append(text)
				.toString();
		int it[] = { 1 };
		synchronized (pending) {
			pending.add(it);
			pending.add(s);
		}
	}

	public final void clearText() {
		synchronized (pending) {
			pending.clear();
		}
	}

	public final synchronized boolean init(String libPath, String dataPath) {
		engine = new PlayStreamMgr(this);
		boolean success = true;
		if (!engine.init(libPath, dataPath)) {
			Log2.logWarn("PlayStreamAudio", "PlayStreamMgr init fail!");
			success = false;
		}
		return success;
	}

	@Override
	public final int audioCallbackMethod(int type, byte samples[], int length) {
		// Frames are counted as 16-bit samples, so 320 bytes add 160 frames. Only the first length
		// bytes of the block are valid.
		if (length > 0 && playing) {
			// The copy trims the block to length so the playback thread never writes bytes past
			// the valid part.
			if (length < samples.length)
				samples = java.util.Arrays.copyOf(samples, length);
			frameCount += length >> 1;
			synchronized (textItems) {
				textItems.addLast(samples);
			}
			if (wavWriter != null)
				try {
					wavWriter.writeSamples(samples);
				} catch (Exception ex) {
				}
		}
		return 0;
	}

	public final int start() {
		return startPlayback(true, false);
	}

	/**
	 * Returns the new session id, or 0 when nothing is queued. In that case an end message 502/602
	 * is sent at once so the controller still moves on; do/while(false) is only a break target.
	 */
	private synchronized int startPlayback(boolean notify, boolean reverse) {
		int sid = 0;
		do {
			if (pending.isEmpty()) {
				Log2.logWarn("PlayStreamAudio",
						"Without playing item");
				handler.sendMessage(handler.obtainMessage(502, 602,
						sessionId));
				break;
			}
			// The old threads must be joined before playing and textItems are reset, or they would
			// keep working on the new session's state.
			stopPlayback(0L);
			sessionId += 1;
			sid = sessionId;
			notifyOnEnd = true;
			playing = true;
			textItems.clear();
			dataThread = new Thread(dataTask);
			dataThread.start();
			playThread = new Thread(playTask);
			playThread.start();
		} while (false);
		return sid;
	}

	/**
	 * Each thread gets up to five 3-second joins (wt runs 0 to 4 before wt++ > 3 fires), then it
	 * is interrupted and given 600 ms more, so a stuck thread holds this up for about 15.6 s.
	 */
	private synchronized void stopPlayback(long timeout) {
		// Cleared first, because DataTask and PlaybackTask both test playing and the joins below
		// wait for them to see it.
		playing = false;
		track.setAbort(true);
		engine.stop();
		try {
			int wt = 0;
			if (dataThread != null)
				do {
					dataThread.join(3000L);
					if (!dataThread.isAlive()) {
						dataThread = null;
						break;
					}
					if (wt++ > 3) {
						Log2.logError("PlayStreamAudio",
								"Fail to wait data thread end.");
						dataThread.interrupt();
						dataThread.join(600L);
						dataThread = null;
						break;
					}
				} while (true);
			wt = 0;
			if (playThread != null)
				do {
					if (playThread.isAlive()) {
						playThread.join(3000L);
						if (!playThread.isAlive()) {
							playThread = null;
							break;
						}
						if (wt++ > 3) {
							Log2.logError("PlayStreamAudio",
									"Fail to wait play thread end.");
							playThread.interrupt();
							playThread.join(600L);
							playThread = null;
							break;
						}
					} else {
						playThread = null;
						break;
					}
				} while (true);
			// An optional extra pause; every caller shown passes 0.
			if (timeout > 0L)
				Thread.sleep(timeout);
		} catch (Exception ex) {

		}
		textItems.clear();
		track.stop();
		track.release();
	}
}
