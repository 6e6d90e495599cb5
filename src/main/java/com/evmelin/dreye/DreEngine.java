/*
 * Declares the Java side of a native dictionary engine. Loading the class loads a shared library
 * from DreyeHelper.soPath, and every method here is a native call into that library. Lookups write
 * their results into byte or int arrays supplied by the caller and return an int. Separate length
 * arguments tell the native side how much room each array has. Nothing on the Java side tracks
 * whether initEngine has run or whether destroy or reset has been called, so call order is left to
 * callers.
 */
package com.evmelin.dreye;

import android.util.Log;

import com.evmelin.dreye.htc.DreyeHelper;

public class DreEngine {

	static {
		//Load native library...
		try{
			// The path is built by plain string concatenation, so soPath must end with a directory
			// separator. System.load needs an absolute path and does not search the library path
			// the way System.loadLibrary does.
			System.load(DreyeHelper.soPath+"libDreEngine_jni5.so");
		}catch(Exception e){
			// Any Exception here is logged and printed rather than rethrown, so the class still
			// finishes initialising. Later native calls would then have no implementation to bind
			// to.
			Log.e("Dr.eye", "e1: Load Dr.eye engine so_file failed - " + e.toString());
			e.printStackTrace();
		}
	}
	
	public native int initEngine(String dataPath, int mode,
			int mUPOffset);

	public native void destroy();

	// 字典查询
	public native int getSubCount(int index);

	/**
	 * The caller allocates the output buffer; maxCandCount caps how many candidates are written.
	 */
	public native int scCorrect(String scInput, byte[] scOutput,
			int maxCandCount, int direction);

	public native int getSubName(int index, int[] nameID, byte[] subName,
			int nameLength, int nameBufferLen);

	public native int scWildcard(String scInput, byte[] wcOutput, int maxCandCount,
			int init, int direction);

	public native boolean isExistSubPage(int subPageId, int pageIndex,
			int direction);

	public native boolean isSCwildcard(String SCinput, int direction);

	public native boolean isSCcorrect(String SCinput, int length, int direction);

	public native int getSubPageSize(int subPageId, int pageIndex,
			int direction);

	public native int getDefineByKey(String wordKey, byte[] definition,
			int direction);

	public native int getDefineByIdx(int subPageIndex, byte[] definition,
			int definitionLength);

	// native function for getting information
	public native int getIndexByKey(String wordKey, int keyLength, int direction);

	public native int getTone(byte[] output, int toneLen, int[] toneid);

	public native int getKeyCount(int direction);

	public native int getKeyWordByIdx(int subPageIndex, byte[] output,
			int outKeyLen, int wordIndex);

	public native int getKeyWordLength(int subPageIndex, int WordIndex);

	public native int getSubPage(int subPageId, int pageIndex,
			byte[] subPage, int direction);

	public native int getWordListByKey(String primaryKey, int keyLength,
			int wordCount, byte[] wordList, int wordsLength, int direction);

	public native int getWordListByIdx(int wordIndex, int wordCount,
			byte[] wordList, int wordsLength, int direction);

	/** owerword related */

	public native int addOwerWord(String ower_key, int subPageIdx, String definition,
			int defLen, int defType) ;
    
    public native int delOwerWord(String ower_key, int subPageIdx) ;
    
    public native int getOwnerWordCount(int subPageIdx);
    
    public native int getOwnerWordContent(String ower_key, byte[] definition,
			int definitionLength) ;

    public native int importOwerWordFromFile(String filePath, int ower_word_index) ;
    
    public native int exportOwerWordFromFile(String filePath, int ower_word_index);
    
    public native int getOwnerWord(int ower_word_index, byte[] keyWord, int keyWordoffset);
    
	public native void reset();

	public native int addNewWord(String result);
}
