/*
 * Loads a set of native speech libraries at class initialisation and exposes static native calls
 * that read or set the engine language, using the short LANG codes declared here.
 */
package com.prilaren.engine;

import com.evmelin.dreye.htc.DreyeHelper;

public class TTSUtil {
	public static final short LANG_ENGLISH_US = 1033;
	public static final short LANG_CHINESE_TRADITIONAL = 1028;
	
	public static final short LANG_CHINESE_SIMPLIFIED = 2052;
	
	public static final short LANG_JAPAN = 1041;
	
	static {
		// Loaded in this order by absolute path; any missing file throws UnsatisfiedLinkError and
		// class initialisation fails.
		System.load(DreyeHelper.rootPath + "arm/libUtterance.so");
		System.load(DreyeHelper.rootPath + "arm/libProsody.so");
		System.load(DreyeHelper.rootPath + "arm/libSynthesizer.so");
		System.load(DreyeHelper.rootPath + "arm/libNLP_CHT.so");
		System.load(DreyeHelper.rootPath + "arm/libNLP_ENU.so");
		// PlayStreamMgr loads this same file, and a repeat load in the same class loader is
		// ignored.
		System.load(DreyeHelper.rootPath + "arm/libImpTTSUtil.so");
	}
	
    
	public static native short getSpecifiedLanguage();
	
	public static native short specifyLanguage(short language);

}
