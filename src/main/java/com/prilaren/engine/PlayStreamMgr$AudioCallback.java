package com.prilaren.engine;

/**
 * Receives each block of audio from the engine; type is one of the STREAM_AUDIO_TYPE values and
 * size gives the count of valid bytes in buf.
 */
public interface PlayStreamMgr$AudioCallback {
	public int audioCallbackMethod(int type,byte[] buf,int size);
}
