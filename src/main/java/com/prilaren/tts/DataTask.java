/*
 * Producer side of one playback session. At raised priority it optionally opens a timestamped WAV
 * capture, snapshots the queued text entries under the queue lock, and hands them to the engine,
 * whose audio callback fills the owner's sample queue. When the engine returns, the capture is
 * finished so its size fields get patched.
 */
package com.prilaren.tts;

import android.os.Process;

import com.prilaren.log.Log2;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DataTask implements Runnable {
	final PlayStreamAudio owner;

	DataTask(PlayStreamAudio owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(-16);
		Log2.logInfo("PlayStreamAudio", "Data thread into");
		// If stopPlayback has already cleared playing, the thread exits without touching the
		// engine.
		if (owner.playing) {
			if (PlayStreamAudio.saveToFile) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
				try {
					String s = sdf.format(new Date());
					owner.wavWriter = new WavWriter(owner.context,
							String.format("TTS_%s.wav", new Object[] { s }));
					owner.wavWriter.writeHeader(16, 1,
							PlayStreamAudio.sampleRate);
				} catch (Exception ex) {
				}
			}
			Object texts[] = null;
			// Copying under the lock lets addText and clearText run while the engine works on the
			// snapshot.
			synchronized (owner.pending) {
				texts = owner.pending.toArray();
			}
			owner.engine.process(texts);
			try {
				if (owner.wavWriter != null) {
					owner.wavWriter.finish();
					owner.wavWriter = null;
				}
			} catch (Exception ex) {
			}
			Log2.logDebug("PlayStreamAudio",
					"mCountFrames=" + owner.frameCount);
		}
		Log2.logInfo("PlayStreamAudio", "Data thread leave");
	}
}
