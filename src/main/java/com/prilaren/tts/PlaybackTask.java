/*
 * Consumer side of one session. It recreates the PCM track as mono 16-bit at the shared sample
 * rate, then loops while playing, writing queued sample blocks and sleeping 1 ms whenever the
 * queue is empty. The loop also ends once the queue is empty and the data thread is gone. If
 * notifyOnEnd is set, it sends 502 with the session id: arg1 602 for a normal end after a flush,
 * 601 after a stop or a track failure.
 */
package com.prilaren.tts;

import android.media.AudioManager;
import android.os.Process;

import com.prilaren.log.Log2;

final class PlaybackTask implements Runnable {
	final PlayStreamAudio owner;

	PlaybackTask(PlayStreamAudio owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int result = 0;
		do {
			Process.setThreadPriority(-16);
			Log2.logInfo("PlayStreamAudio", "playback thread into");
			owner.track.stop();
			owner.track.release();
			if (!owner.track.create(AudioManager.STREAM_MUSIC, 1,
					16, PlayStreamAudio.sampleRate)) {
				Log2.logError("PlayStreamAudio",
						"fail to create AudioTrack object.");
				result = 601;
				break;
			}
			if (owner.playing) {
				owner.frameCount = 0;
				owner.track.play(null, 0, 0);
				try {
					// Gives the data thread 100 ms to queue its first blocks before polling
					// starts.
					Thread.sleep(100L);
				} catch (Exception ex) {
				}
				while (owner.playing) {
					byte[] samples = null;
					synchronized (owner.textItems) {
						if (!owner.textItems.isEmpty())
							samples = (byte[]) owner.textItems.removeFirst();
					}
					if (samples != null) {
						owner.track.write(samples);
						continue;
					}
					// Checked only when the queue is empty, so blocks queued before the data
					// thread ended still get played.
					if (owner.dataThread == null || !owner.dataThread.isAlive())
						break;
					try {
						Thread.sleep(1L);
					} catch (InterruptedException ex) {
					}
				}
				Log2.logDebug("PlayStreamAudio",
						"mCountFrames= " + owner.frameCount);
				if (owner.playing) {
					owner.track.flush();
					result = 602;
				} else {
					result = 601;
				}
			} else {
				result = 601;
			}
		} while (false);
		owner.track.stop();
		if (owner.notifyOnEnd && owner.handler != null)
			owner.handler.sendMessage(owner.handler.obtainMessage(502, result,
					PlayStreamAudio.sessionId));
		Log2.logInfo("PlayStreamAudio", "playback thread leave");
	}
}
