/*
 * Plays streamed PCM audio through one AudioTrack that create must set up first. create frees any
 * earlier track, picks stereo or mono and 8- or 16-bit output, sizes the buffer at twice the
 * platform minimum and clears the abort flag. play starts output and may write a first block,
 * write appends more, and stop, flush and release end it. Methods that touch the track are
 * synchronized on the instance. setAbort only writes a volatile flag, so another thread can block
 * later writes without taking the lock.
 */
package com.prilaren.tts;

import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Audio output of PlayStreamAudio: plays PCM blocks through an android.media.AudioTrack. Once
 * aborted, the track writes nothing more until it is created again.
 */
final class PcmTrack {
	private AudioTrack track;
	private volatile boolean abort;

	final synchronized boolean create(int streamType, int channels, int bits, int sampleRate) {
		release();
		// Any channel count other than 2 falls back to mono, and any bit depth other than 8 to
		// 16-bit PCM.
		int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO
				: AudioFormat.CHANNEL_OUT_MONO;
		int encoding = bits == 8 ? AudioFormat.ENCODING_PCM_8BIT
				: AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
		// getMinBufferSize returns a negative error code for an unsupported rate or format, so no
		// track is built then.
		if (bufferSize <= 0)
			return false;
		track = new AudioTrack(streamType, sampleRate, channelConfig, encoding,
				bufferSize * 2, AudioTrack.MODE_STREAM);
		// A track that failed to initialize is released at once, leaving track null so later calls
		// do nothing.
		if (track.getState() != AudioTrack.STATE_INITIALIZED) {
			release();
			return false;
		}
		abort = false;
		return true;
	}

	final synchronized void play(byte[] data, int offset, int length) {
		if (track == null || abort)
			return;
		track.play();
		if (data != null && length > 0)
			track.write(data, offset, length);
	}

	final synchronized void write(byte[] data) {
		if (track != null && !abort)
			track.write(data, 0, data.length);
	}

	final synchronized void flush() {
		if (track != null)
			track.flush();
	}

	final synchronized void stop() {
		if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
			track.stop();
	}

	final synchronized void release() {
		if (track != null) {
			track.release();
			track = null;
		}
	}

	final void setAbort(boolean aborted) {
		abort = aborted;
	}
}
