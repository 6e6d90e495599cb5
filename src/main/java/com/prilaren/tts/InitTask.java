/*
 * Sets up the player for one speak request on a worker thread. It selects the engine language,
 * tears down any previous player and builds a new one, using library and data folders under the
 * app's data directory. The result goes to the handler as message 2, with arg1 0 on success or -1
 * on failure. On success it sets the speed, loads the rule file, marks the controller ready and
 * sends the first text piece.
 */
package com.prilaren.tts;

import android.util.Log;

import com.prilaren.engine.TTSUtil;

final class InitTask implements Runnable {
	final TtsController owner;

	InitTask(TtsController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		TTSUtil.specifyLanguage(owner.language);
		owner.stop();
		owner.player = new PlayStreamAudio(owner.context, owner.handler);
		String libPath = owner.context.getFilesDir().getParent() + "/arm/";
		String strDataPath = owner.context.getFilesDir().getParent() + "/dreye/TTS/";
		// Only the US English code gets the EN data folder; every other language uses CHT.
		if (owner.language == TTSUtil.LANG_ENGLISH_US)
			strDataPath = strDataPath + "EN/";
		else
			strDataPath = strDataPath + "CHT/";
		Log.d("TtsControler", "PlayStream.init, strLibPath=" + libPath);
		Log.d("TtsControler", "PlayStream.init, strDataPath=" + strDataPath);
		if (!owner.player.init(libPath, strDataPath)) {
			owner.handler.sendMessage(owner.handler.obtainMessage(2, -1, 0));
			Log.d("TtsControler", "PlayStream.init fail");
		} else {
			Log.d("TtsControler", "PlayStream.init success");
			short code = owner.language;
			owner.player.setSpeed(120, 0);
			owner.player.setSpeed(120, 1);
			owner.player.setNlzRuleFile("NLZ_Rule.txt");
			owner.handler.sendMessage(owner.handler.obtainMessage(2, 0, 0));
			owner.ready = true;
			owner.speakNextPart();
		}
	}
}
