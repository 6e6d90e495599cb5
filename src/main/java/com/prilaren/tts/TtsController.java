/*
 * Front end for speaking text. speak accepts one request at a time, picks English or traditional
 * Chinese, and starts InitTask on a new thread to rebuild the player. speakNextPart then sends the
 * text in pieces of about 500 characters, first from InitTask and then on each end-of-playback
 * message, until nothing is left and onPlayEnd releases the player and clears busy. busy, ready
 * and pendingText are shared by the caller, the worker thread and the handler.
 */
package com.prilaren.tts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.prilaren.engine.TTSUtil;

import java.util.LinkedList;

public final class TtsController {
	private Thread worker;
	PlayStreamAudio player;
	Context context;
	ProgressDialog progressDialog;
	boolean ready;
	/**
	 * Set by speak and cleared only by onPlayEnd; while it is set, speak returns false.
	 */
	boolean busy;
	short language;
	/**
	 * Text not yet handed to the player; speakNextPart consumes it from the front.
	 */
	String pendingText;
	int speed;
	/**
	 * Every piece that is sent is appended here; nothing shown removes entries.
	 */
	LinkedList sentences;
	TtsCallback callback;
	Handler handler;
	private final Runnable initTask;
	Runnable showDialogTask;
	Runnable dismissDialogTask;

	public TtsController(Context _context) {
		worker = null;
		player = null;
		progressDialog = null;
		ready = false;
		busy = false;
		language = TTSUtil.LANG_ENGLISH_US;
		pendingText = null;
		speed = 0;
		sentences = new LinkedList();
		callback = null;
		handler = new TtsHandler(this);
		initTask = new InitTask(this);
		showDialogTask = new ShowDialogTask(this);
		dismissDialogTask = new DismissDialogTask(this);
		context = _context;
	}

	public final void stop() {
		ready = false;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Returns false for null or empty text or while busy. A lone "@" or "A" is replaced with a
	 * word, and the language changes only when isEnglish disagrees with the current one.
	 */
	public final boolean speak(String text, boolean isEnglish, int volume) {
		boolean speakOk = false;
		if (text != null && text.length() > 0 && !busy) {
			busy = true;
			if (text.equals("@"))
				text = "at";
			else if (text.equals("A"))
				text = "ei";
			handler.sendMessage(handler.obtainMessage(500, 0, 0));
			pendingText = text;
			speed = 0;
			if (language != TTSUtil.LANG_ENGLISH_US && isEnglish)
				language = TTSUtil.LANG_ENGLISH_US;
			else if (language == TTSUtil.LANG_ENGLISH_US && !isEnglish)
				language = TTSUtil.LANG_CHINESE_TRADITIONAL;
			handler.sendMessage(handler.obtainMessage(1, 0, 0));
			// Init runs off the calling thread because releasing the old player joins its threads,
			// which can take seconds.
			worker = new Thread(initTask);
			worker.start();
			speakOk = true;
		}
		return speakOk;
	}

	static void log(String s) {
		Log.i("TtsControler", "" + s);
	}

	/**
	 * Releases the player, so the next speak builds a new one.
	 */
	void onPlayEnd() {
		busy = false;
		pendingText = null;
		log("TTS Play End!");
		stop();
		if (callback != null) {
			TtsCallback listener = callback;
		}
	}

	// Queues the next piece of the pending text, cut after punctuation (or at
	// the last space) within the first 500 characters, and starts playing it.
	boolean speakNextPart() {
		boolean started = false;
		if (busy && pendingText != null && pendingText.length() > 0) {
			player.clearText();
			String nexttext = pendingText;
			// Text under 500 characters is sent whole. Example: if a 600-character text has its
			// first comma at index 40, cutPoint becomes 41, any punctuation right after it is kept
			// too, and the first 41 characters are sent.
			if (nexttext.length() >= 500) {
				int i = 0;
				int lastSpace = -1;
				int cutPoint;
				while (true) {
					// If there is no punctuation at index 1 to 500, cutPoint is -1 and the cut
					// falls back to the last space seen.
					if (i >= nexttext.length() || i > 500) {
						cutPoint = -1;
						break;
					}
					char p = nexttext.charAt(i);
					if (p == ' ')
						lastSpace = i;
					// i > 0 keeps a leading punctuation mark from producing a one-character piece.
					if (i > 0
							&& ",.?!;\uff1f\uff0c\u3002\uff01\uff1b\u2026"
									.indexOf(p) >= 0) {
						cutPoint = i + 1;
						break;
					}
					++i;
				}
				int interp;
				if (cutPoint > 0) {
					interp = cutPoint;
					for (; cutPoint < nexttext.length()
							&& cutPoint <= 500
							&& ",.?!;\uff1f\uff0c\u3002\uff01\uff1b\u2026"
									.indexOf(nexttext.charAt(cutPoint)) >= 0; cutPoint++) {
						++interp;
					}
				} else {
					interp = cutPoint;
				}
				// If there is neither punctuation nor a space after index 0, nexttext stays whole
				// and the entire text is sent at once.
				if ((interp > 500 || interp < 0) && lastSpace > 0)
					nexttext = nexttext.substring(0, lastSpace);
				else if (interp > 0)
					nexttext = nexttext.substring(0, interp);
			}
			// The remainder starts right after the piece, so a cut at a space leaves that space at
			// the front of the remainder.
			if (nexttext.length() < pendingText.length())
				pendingText = pendingText.substring(nexttext.length());
			else
				pendingText = "";
			sentences.addLast(nexttext);
			player.addText(nexttext, speed);
			player.start();
			started = true;
		}
		return started;
	}

}
