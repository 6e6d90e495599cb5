package com.evmelin.dreye.htc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class DreInstantTrans extends Activity {

	public final int modeEC = 0;
	public final int modeCE = 1;
	private String keyWord = null;
	private byte[] content = new byte[8192];

	/** Lookup the dictionary and return a translate result */
	private String lookupWord(String wordStr) {
		int len = wordStr.length();
		int wordNum = 1;// search 1 word
		byte[] result = new byte[256];

		DreyeHelper.getEngine().getWordListByKey(wordStr, len, wordNum, result, result.length, DreyeHelper.getDirection());

		String resultStr = null;
		try {
			resultStr = DreyeHelper.decodeBytes(result);
		} catch (UnsupportedEncodingException e) {
			Log.e("Dr.eye", "e76: Encode transfer failed - " + e.toString());
			e.printStackTrace();
		}

		// resultStr is still null if decoding failed, and this call then throws before the null
		// check below is reached. Only the part before the first "@" is kept as the headword.
		int end = resultStr.indexOf("@");
		if (end != -1) {
			resultStr = resultStr.substring(0, end);
		}

		if (resultStr != null) {
			// This fills the shared content buffer, which onCreate passes on to DreDefineView.
			// That is why lookupWord must run before the "Content" extra is added.
			DreyeHelper.getEngine().getDefineByKey(resultStr, content, DreyeHelper.getDirection()); // Get the definition of resultStr
		}

		return resultStr;
	}

	/** Setup Dictionary */
	private void setDictionary(int mode) {

		int dictMode = 0;
		String dictName = "";

		switch (mode) {
		case 0: {
			// EC
			dictMode = 16384;
			dictName = getString(R.string.dictName_EC);
			DreyeHelper.lastValue = 0;
			break;
		}
		case 1: {
			// CE
			dictMode = 16385;
			dictName = getString(R.string.dictName_CE);
			DreyeHelper.lastValue = 1;
			break;
		}
		default:
			dictMode = 0;
			break;
		}
		// Only the lowest bit of dictMode reaches the engine: 16384 & 1 gives 0 for EC, 16385 &
		// 1 gives 1 for CE. Any other mode leaves dictName empty and the flag 0.
		DreyeHelper.setDirection(dictMode & 1);
		DreyeHelper.setLabel(dictName);
	}

	private boolean ensureSoFile(String rootPath, String sofileStr) {
		String filePath = rootPath + sofileStr;
		File soFile = new File(filePath);
		boolean copyOK = false;

		if (soFile.exists()) {
			Log.i("Dr.eye", "i10: Check and copy so_file to system - System so_file is already exsis");
			copyOK = true;
		} else {
			Log.i("Dr.eye", "i11: Check and copy so_file to system - System so_file is not exsis");
			copyOK = copySoFromAssets(rootPath, sofileStr);
		}

		return copyOK;
	}

	/**
	 * Prepare for the key word before looking for something. This function is used because the EC and the CE dictionary's
	 * behavior is pretty different. What's more, we can avoid meaningness and mistakes by taking off symbols ect.
	 */
	private String prepareKeyWord(String key) {
		// Null and empty input both become an empty key, and the dictionary direction is left as
		// it is.
		if (key == null || key.equals(""))
			key = "";
		else {
			char[] prepChar = key.toCharArray();
			boolean isCE = false;
			for (char c : prepChar) {
				Character.UnicodeBlock unicode = Character.UnicodeBlock.of(c);
				// One matching character anywhere is enough to switch to the CE dictionary, so
				// mixed Latin and Chinese input is treated as CE.
				isCE |= (unicode == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)/* 4E00-9FBF(hex) */
						|| (unicode == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || (unicode == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)/* 3400-4DBF(hex) */
						|| (unicode == Character.UnicodeBlock.GENERAL_PUNCTUATION) || (unicode == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)/* 3002 */
						|| (unicode == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);/* FF01~FF9F */
			}
			if (isCE) {
				key = extractChinese(key);
				int curMode = DreyeHelper.getDirection();
				if (curMode != modeCE) {
					setDictionary(modeCE);
				}
			} else {
				int curMode = DreyeHelper.getDirection();
				if (curMode != modeEC) {
					setDictionary(modeEC);
				}
			}
		}
		return key;
	}

	/** Copy so_file from Assets to System */
	private boolean copySoFromAssets(String rootPath, String sofileStr) {
		boolean copyOK = false;
		InputStream in = null;
		OutputStream out = null;
		String s = sofileStr.substring((sofileStr.lastIndexOf("/") + 1)); // remove the path in front.
		try {
			in = this.getAssets().open(DreyeHelper.soDir + s);
		} catch (IOException e) {
			Log.e("Dr.eye", "e91: Copy so_file to system - Assets so_file is not exsis");
		}

		if (in != null) {
			Log.w("Dr.eye", "w2: Copy so_file to system - Assets so_file is already exsis");
			try {
				out = new FileOutputStream(rootPath + sofileStr);

				int byteCount;
				byte[] buffer = new byte[1024];
				// read returns -1 at end of stream, and any count that is not positive ends the
				// copy.
				while ((byteCount = in.read(buffer)) > 0) {
					out.write(buffer, 0, byteCount);
				}
				out.flush();
				out.close();
				in.close();
				// The copy counts as done only if chmod could be launched.
				copyOK = chmodFile(rootPath, sofileStr);
			} catch (Exception ex) {
				Log.e("Dr.eye", "e92: Copy so_file to system failed - " + ex.toString());
			} finally {
				try {
					in.close();
					if (out != null)
						out.close();
				} catch (IOException e) {
				}
			}
		} else {
			Log.w("Dr.eye", "w3: copy so_file to system - Assets so_file is not exsis");
		}

		return copyOK;
	}

	/** Keep only the three-byte UTF-8 characters of the string */
	private static String extractChinese(String preStr) {
		StringBuffer buffer = new StringBuffer();
		try {
			byte[] buf = preStr.getBytes("utf8");
			byte[] bf = new byte[3]; // 3 is the length of Chinese.
			int len = buf.length;
			for (int i = 0; i < len; i++) {
				if (buf[i] < 0) {// skip single-byte characters
					// Any three-byte lead other than 0xE3 is copied with the two bytes after it as
					// one character. A lead byte of 0xE3 drops its whole three-byte group, and two-
					// and four-byte characters are skipped whole.
					// A string ending in a cut-off multi-byte sequence makes buf[i + 1] or buf[i +
					// 2] throw, and only the characters collected before that are returned.
					if ((buf[i] & 0xE0) == 0xC0) {// skip two-byte characters
						i = i + 1;
					} else if ((buf[i] & 0xF8) == 0xF0) {// skip four-byte characters
						i = i + 3;
					} else if (buf[i] == -29) {// skip sequences led by 0xE3
						i = i + 2;
					} else {
						bf[0] = buf[i];
						bf[1] = buf[i + 1];
						bf[2] = buf[i + 2];
						buffer.append(new String(bf, "utf8"));
						i = i + 2;
					}
				}
			}
		} catch (Exception e) {
			Log.e("Dr.eye", "e89: Get chinese character failed - " + e.toString());
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/** Chmod the file */
	private static boolean chmodFile(String rootPath, String sofileStr) {
		boolean fileReaderOK = false;
		try {
			String command = "chmod 755 " + rootPath + sofileStr;
			// exec only starts the process and does not wait for its exit code, so true means the
			// command was launched, not that the mode changed.
			Runtime.getRuntime().exec(command);

			fileReaderOK = true;
		} catch (IOException e) {
			Log.e("Dr.eye", "e93: Set - Chmod failed - " + e.toString());
		}
		return fileReaderOK;
	}

	/** call DreDefineView */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** init database */
		DreyeHelper.resetTextSize();
		for (String eachSoFile : DreyeHelper.armLibFiles) {

			// The part of the entry up to and including its first "/" becomes the directory under
			// soRootPath. Only the name after the last "/" is checked or copied.
			String rootPath = DreyeHelper.rootPath + eachSoFile.substring(0, (eachSoFile.indexOf("/") + 1)); // need add prefix
			String soFileStr = eachSoFile.substring((eachSoFile.lastIndexOf("/") + 1)); // need remove prefix
			boolean copyOK = false;
			File rootDir = new File(rootPath);
			if (rootDir.exists()) {
				// Root Directory already create
				copyOK = ensureSoFile(rootPath, soFileStr);
			} else {
				// Root Directory not create
				if (rootDir.mkdirs()) {
					// Create Sucessed and chmod root file
					chmodFile(rootPath, "");
					copyOK = ensureSoFile(rootPath, soFileStr);
				} else {
					// Create Failed
					Log.e("Dr.eye", "e94: Make so_file dir failed - ");
					copyOK = false;
				}
			}

			// The first library that cannot be made available ends the activity before any
			// database setup or lookup is done.
			if (!copyOK) {
				finish();
				return;
			}
		}

		// Get default database
		String newDictName = getString(R.string.dictName_EC);
		int newType = 16384;// Default as EC dictionary

		// For 16384 the lowest bit is already clear, so the dictionary type stays 16384 and the
		// type flag becomes 0.
		int newDictMode = newType & ~1;// clear the lowest bit

		try {
			DreyeHelper.initEngine(newDictMode);
			DreyeHelper.setDirection(newType & 1);
			DreyeHelper.setLabel(newDictName);
		} catch (Exception e) {
			Log.e("Dr.eye", "e82: Init db failed - " + e.toString());
			e.printStackTrace();
		}

		// Get now search mode
		if (DreyeHelper.getDirection() == 0) {
			DreyeHelper.lastValue = 0;
		} else {
			DreyeHelper.lastValue = 1;
		}

		// Get key word
		Bundle bundle = getIntent().getExtras();
		// This throws if the starting intent has no extras, and a missing "KEY_WORD" leaves
		// keyWord null.
		keyWord = bundle.getString("KEY_WORD");

		// The stripped key, and the dictionary switched to here, are what lookupWord below uses.
		keyWord = prepareKeyWord(keyWord);
		Intent it = new Intent(DreInstantTrans.this, DreDefineView.class);

		Bundle transBundle = new Bundle();
		transBundle.putString("KEY_WORD", lookupWord(keyWord));// Get the define and throws it to definition.
		transBundle.putInt("TYPE", 3); // Set type to 3
		transBundle.putInt("DIRECTION", DreyeHelper.getDirection()); // Get Search mode.
		transBundle.putByteArray("Content", content); // Definition read by lookupWord.
		it.putExtras(transBundle);

		startActivityForResult(it, 0);
	}

	/** Define the operate when the activity return */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && RESULT_OK == resultCode) {
			// When the definition view returns OK, finish the current activity and go back to the previous one.
			finish();
		} else if (requestCode == 0 && RESULT_FIRST_USER == resultCode) {
			Intent it = new Intent(DreInstantTrans.this, DreMainView.class);
			// RESULT_FIRST_USER expects data with a "keyCode" extra. Without it this line throws.
			String keyWord = data.getStringExtra("keyCode").toString();
			Bundle transBundle = new Bundle();
			transBundle.putString("KEY_WORD", lookupWord(keyWord));
			it.putExtras(transBundle);
			startActivity(it);
			finish();
		} else if (requestCode == 0 && RESULT_CANCELED == resultCode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
