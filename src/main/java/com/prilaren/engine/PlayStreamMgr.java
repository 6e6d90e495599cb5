/*
 * Declares the Java side of a native audio streaming engine, loaded once from a file under
 * DreyeHelper.rootPath when the class initialises. Settings, processing, stop and release are all
 * native calls. The native side sends audio back through runCallbackMethod, which forwards it to
 * the AudioCallback given to the constructor.
 */
package com.prilaren.engine;

import com.evmelin.dreye.htc.DreyeHelper;

public class PlayStreamMgr {
	
	static {
		// System.load needs an absolute path, so rootPath must be ready before first use;
		// otherwise UnsatisfiedLinkError aborts class initialisation.
		System.load(DreyeHelper.rootPath + "arm/libImpTTSUtil.so");
	}
	
	/**
	 * The int it returns is passed unchanged back to the native engine by runCallbackMethod.
	 */
	public interface AudioCallback {
		public int audioCallbackMethod(int type,byte[] buf,int size);
	}
	
	public static final int STREAM_AUDIO_TYPE_ERROR = -1;
	public static final int STREAM_AUDIO_TYPE_TTS = 1;
	public static final int STREAM_AUDIO_TYPE_FILE = 3;
	public static final int STREAM_AUDIO_TYPE_BUFFER = 4;
	public static final int STREAM_AUDIO_TYPE_SIL = 5;
	
	public native boolean init(String modelPath,String wavPath);
	
	public native boolean setVolume(int percent);
	public native boolean setVolumeEx(int percent,int volumeMgrType);
	
	public native boolean setPitch(int percent);
	public native boolean setPitchEx(int percent,int pitchMgrType);
	public native boolean setSpeed(int percent);
	public native boolean setSpeedEx(int percent,int pitchMgrType);
	
	public native int SetNLZRuleFile(String filename);
	
	public native boolean process(Object[] params);
	
	public native boolean isProcessing();
	
	public native void stop();
	
	public native void release();
	
	/**
	 * May be null; set only by the constructor.
	 */
	private AudioCallback mCallback;
	
	public PlayStreamMgr(AudioCallback callback){
		mCallback = callback;
	}

	// Invoked from the native engine to hand audio data to the callback
	private int runCallbackMethod(int type, byte[] buf, int size){
		// With no callback the buffer is dropped and the native side gets 0.
		if(mCallback !=null){
			return mCallback.audioCallbackMethod(type, buf, size);
		}
		return 0;
	}
	
	public static final int TTS_TYPE_NORMAL = 0;
	public static final int TTS_TYPE_NAME = 1;
	public static final int TTS_TYPE_TIME = 2;
	public static final int TTS_TYPE_DATE = 3;
	public static final int TTS_TYPE_WEEKDAY = 4;
	public static final int TTS_TYPE_ORDINAL = 5; // Ordinal
	public static final int TTS_TYPE_WORD = 6;
	public static final int TTS_TYPE_PROMPT = 7;
	public static final int TTS_TYPE_NUMBER = 8; // Number
	public static final int TTS_TYPE_DIGIT = 9; // Digit
	public static final int TTS_TYPE_DIGIT2 = 10; // Digit
	

}
