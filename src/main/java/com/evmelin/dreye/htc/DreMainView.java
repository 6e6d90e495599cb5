/*
 * Runs the main dictionary search screen. onCreate copies the native library files out of the
 * assets, starts the engine on one dictionary in direction 0 and fills the list from index 0.
 * After that, the public and package-level methods rebuild one static adapter from engine results
 * as the key or scroll position changes. The page loaders decode '#'-separated words with a
 * charset picked from the encoding mode and the dictionary direction. The adapter's position field
 * records what the list shows, and refreshList branches on it to open the definition view, run a
 * wildcard or correction lookup, or reset the input. A definition opens as a child activity, and
 * the word it returns reloads the list around that entry.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evmelin.dreye.DreEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.Timer;

/**
 * Main dictionary search activity.
 */
public class DreMainView extends Activity { 
    /**
     * Static, so the static paging helpers can reach it without an instance; onCreate replaces it
     * each time it runs. Its position field holds the list state used throughout: 0 ordinary word
     * page, 1 a single fuzzy-search prompt row, 2 wildcard or correction results, 3 a no-match
     * notice, 4 a definition view opened from the list.
     */
    static StringListAdapter wordAdapter;
	static EditText keyInput;
    static WordStore historyLogger;
	/**
	 * Scratch buffer shared by the page loaders; each allocates 8192 bytes, trims it with
	 * copyUntilNul before decoding, and most paths set it back to null afterwards.
	 */
	static byte[] wordBuffer;
	/**
	 * Set in onCreate so the static finishActivity can close this screen; it is null until
	 * onCreate has run.
	 */
	static Activity currentActivity = null;
	private static String emptyText = "";
	/**
	 * Engine index of the last looked-up key, also stored as the helper's page index; loadWordsAt
	 * declares a local of the same name, so it does not change this field.
	 */
	static int curIndex = 0;
	private static int savedIndex = 0;	
    /**
     * Last key that opened a definition or matched a page; onActivityResult compares the returned
     * word with it, ignoring case, to skip a reload.
     */
    public static String lastKeyWord = null;
	/**
	 * Set true after the list or input text is changed from code, and false at the end of
	 * onCreate.
	 */
	public static boolean suppressSearch = false;
	static boolean inputFocused = false;
	private static int maxWordCount = 320;
	private static Toast toast = null;
	/**
	 * Words asked for in a full page; the paging helpers move by half of it, 150 words with the
	 * value here.
	 */
	public static int pageSize = 300;
	/**
	 * Engine index of the word at selectedPos, found by loadWordsAroundSelection before it pages.
	 */
	public static int keyIndex = 0;	// system index

	private LinearLayout previewLayout;
	private LinearLayout expandLayout;
	ListView wordList;
    private ImageButton historyButton;
    private ImageButton wordNoteButton;
    private ImageButton aboutButton;

	boolean searchPending = false;	// search pending flag
	ImageButton clearButton = null;

    private final int modeOne = 0x01;
    private final int modeTwo = 0x02;
    private final int modeThree = 0x03;
    int viewMode = 1;

	public String currentWord = "";
	public int selectedPos = 0;
	public int topPosition = 0;
	public int scrollOffset = 0;
	/**
	 * Added to keyIndex to get the start of a forward page in loadWordsAroundSelection.
	 */
	public int cursorOffset = 0;
	public int refreshInterval = 60000;
	public final int defaultMode = 0;
	Timer timer = null;
    private DrawSelfView drawView = null;
	private RelativeLayout rootLayout = null;
	boolean enabled = true;
	public int menuState = 0;
    MenuItem menuItem = null;

    /**
     * Each listener object is built with this activity, so it can reach the public fields and
     * methods here.
     */
    public View.OnClickListener wordNoteClickListener = new OpenWordNoteClickListener(this);
    public View.OnClickListener historyClickListener = new OpenHistoryClickListener(this);
    public View.OnClickListener aboutClickListener = new AboutClickListener(this);
    public boolean searchEnabled = true;
    public View.OnFocusChangeListener focusListener = new MainInputFocusListener(this);
    View.OnKeyListener keyListener = new MainInputKeyListener(this);
	AlertDialog dialog = null;
	int count = 0;
    View.OnClickListener clearClickListener = new MainViewNoOpClickListener(this);
    View.OnClickListener firstClickListener = new FontSizeClickListener(this);
    View.OnClickListener prevClickListener = new MainViewNoOpClickListener(this);
    View.OnClickListener nextClickListener = new MainViewNoOpClickListener(this);
    View.OnKeyListener menuKeyListener = new MainKeyListener(this);
	AdapterView.OnItemClickListener itemClickListener = new MainItemClickListener(this);
    View.OnClickListener menuClickListener = new CloseMainViewClickListener(this);
    View.OnClickListener upClickListener = new MainUpButtonListener(this);
    View.OnClickListener downClickListener = new MainDownButtonListener(this);
    AdapterView.OnItemSelectedListener itemSelectedListener = new MainSpinnerItemSelectedListener(this);
    TextWatcher inputWatcher = new MainSearchTextWatcher(this);
    public View.OnClickListener deleteClickListener = new ClearSearchClickListener(this);
    public AbsListView.OnScrollListener scrollListener = new MainListScrollListener(this);
	private String appTag = "AndroidSoTest";

	static void showWordList(DreMainView view, byte[] buf, int count) {
		fillWordList(buf, count);
	}

	static void resetWordBuffer(byte[] buf) {
		wordBuffer = null;
	}

	// Fills the list with the fixed-size (31 byte) entries of a result buffer
	private static void fillWordList(byte[] buf, int count) {
		// One slot buffer reused for every entry of the result.
		byte[] wordBuf = new byte[31];
		wordAdapter.clear();
		for (int i = 0; i < count; i++) {
			// Each result is a fixed 31-byte slot, so entry i begins at i * 31. Example: entry
			// 2 starts at byte 62. The result buffer is 8192 bytes, which holds at most 264 such
			// slots.
			DreyeHelper.copyBytes(wordBuf, buf, i * 31, 31);
			String curResult = new String(DreyeHelper.copyUntilNul(wordBuf));
			wordAdapter.checkedPosition = 0;
			wordAdapter.add(curResult);
		}
		// A single notify after the loop, so the list redraws once for the whole result.
		wordAdapter.notifyDataSetChanged();
	}

	/**
	 * Decides whether a key with no prefix match deserves a fuzzy-search prompt. On true, the list
	 * is replaced by one prompt row and state 1 is set, and statusText keeps the key, so the next
	 * refreshList runs the real wildcard or correction search on it.
	 */
	private boolean trySpecialSearch(String act_word) {
		boolean ok = false;
		// Wildcard and spelling-correction lookups run only for encoding modes 0x0000 and 0x4000
		// and only when getDirection is 0. Otherwise this returns false and the caller shows the
		// plain wildcard prompt.
		if ((DreyeHelper.getEncodingMode() == 0x0000
				|| DreyeHelper.getEncodingMode() == 0x4000)
				&& DreyeHelper.getDirection() == 0x0000) {

			// The wildcard check comes first, so a key that is both a pattern and a correctable
			// word gets the full-search prompt.
			if (DreyeHelper.getEngine().isSCwildcard(act_word, DreyeHelper.getDirection())) {
				wordAdapter.clear();
				wordAdapter.position = 1;
				wordAdapter.add(getString(R.string.fullSearch));
				DreyeHelper.statusText = act_word;
				wordAdapter.notifyDataSetChanged();	
				ok = true;
			} else if (DreyeHelper.getEngine().isSCcorrect(act_word, act_word
					.length(), DreyeHelper.getDirection())) {
				// Up to 100 corrections are asked for, but only the first slot is decoded here, to
				// see whether the key is already its own best correction.
				byte[] buf = new byte[8192];
				int count = DreyeHelper.getEngine().scCorrect(act_word, buf, 100,
						DreyeHelper.getDirection());

				byte[] wordBuf = new byte[31];
				DreyeHelper.copyBytes(wordBuf, buf, 0, 31);
				String firstResultItem = new String(DreyeHelper.copyUntilNul(wordBuf));
				// A count of 0, or a first correction equal to the key ignoring case, shows no
				// prompt and leaves the result false.
				if (count != 0
						&& firstResultItem.equalsIgnoreCase(act_word) == false) {
					wordAdapter.clear();
					wordAdapter.position = 1;
					wordAdapter.add(getString(R.string.wildSearch));
					DreyeHelper.statusText = act_word;
					wordAdapter.notifyDataSetChanged();	
					ok = true;
				}
			}
		}
		return ok;
	}

	/**
	 * Returns true when the library file already exists or was copied. A new directory gets chmod
	 * 755 on the directory path itself, because soPath is passed as an empty string. If mkdirs
	 * fails the result is false, and onCreate then finishes the activity.
	 */
	private boolean ensureSoFile(String dirPath, String soPath) {
		boolean newFileCreated;
		
		File dirFile = new File(dirPath);
		if (dirFile.exists()) {
			newFileCreated = copyIfMissing(dirPath, soPath);
		} else if (dirFile.mkdirs()) {
			chmodFile(dirPath, "");
			newFileCreated = copyIfMissing(dirPath, soPath);
		} else {
			Log.e("Dr.eye", "e94: Make so_file dir failed - ");
			newFileCreated = false;
		}
		return newFileCreated;
	}

	/**
	 * Asks the engine for pageSize words from index, decodes them and replaces the adapter
	 * contents. Returns the row the requested word has in the loaded page, which is 0 unless the
	 * page had to be moved back from the end.
	 */
	private static int loadWordsAt(int index) {
		int position = 0;
		wordAdapter.checkedPosition = 0;
		
		int totalLength = DreyeHelper.keyCount;
		int curIndex = index;
		int remainLength = totalLength - curIndex;			
		Log.i("Dr.eye", "i8: tempIndex " + index + " totalLen " + totalLength + " remainLen " + remainLength);	
		
		// Near the end of the list: load the last full page instead
		if (remainLength < pageSize) {
			// Example: keyCount 1000 and index 900 give remainLength 100, which is below 300, so
			// the page starts at 700 and the requested word lands on row 200.
			curIndex = totalLength - pageSize;
			position = pageSize-remainLength;
		}

		// The byte length is passed to the engine along with the word count, so the page text must
		// fit in these 8192 bytes.
		wordBuffer = new byte[8192];
		DreyeHelper.getEngine().getWordListByIdx(curIndex, pageSize, wordBuffer, wordBuffer.length, DreyeHelper.getDirection());
		wordBuffer = DreyeHelper.copyUntilNul(wordBuffer);
		String wordText = null;

		try {
			// Only the top four bits pick the charset; the low bits are ignored here. Modes 0x8000
			// and 0xc000 also depend on the dictionary direction from getDirection.
			int encodeMode = DreyeHelper.getEncodingMode() & 0xf000;
			switch (encodeMode) {
			case 0x0000:
				wordText = new String(wordBuffer, "GBK");
				break;
			case 0x4000:
				wordText = new String(wordBuffer, "BIG5");
				break;
			case 0x8000:
				if (DreyeHelper.getDirection() == 0) {

					wordText = new String(wordBuffer, "Shift_JIS");
				} else {
					wordText = new String(wordBuffer, "GBK");
				}
				break;
			case 0xc000:
				if (DreyeHelper.getDirection() == 0) {

					wordText = new String(wordBuffer, "Shift_JIS");
				} else {
					wordText = new String(wordBuffer, "BIG5");
				}
				break;
			default:
				wordText = new String(wordBuffer, "GBK");
				break;
			}
		} catch (UnsupportedEncodingException e1) {
			Log.e("Dr.eye", "e83: Unsupported encoding exception - " + e1.toString());
			e1.printStackTrace();
		}
		// wordText stays null when the charset is unsupported, so this line then throws.
		String[] words = wordText.split("#");
		// Each '#'-separated piece becomes one row; a trailing '#' adds no empty row, because
		// split drops trailing empty strings.
		int length = words.length;
		wordAdapter.clear();

		for (int count = 0; count < length; count++) {
			String item = words[count];
			wordAdapter.add(item);
		}

		wordAdapter.notifyDataSetChanged();
		// Callers pass the returned row to setSelection.
		wordBuffer = null;
		return position;
	}

    /**
     * Sends the query to a dictionary by script. If any character lies in a CJK ideograph,
     * punctuation or full-width block, the query is cut down by extractChinese and direction 1 is
     * chosen; otherwise direction 0 is chosen. switchDictionary runs only when the direction
     * changes. Null or empty input returns an empty string and leaves the direction alone.
     */
    private String filterQuery(String query) {
        if (query == null || query.equals("")) {
            return "";
        }

        char[] chars = query.toCharArray();
        int length = chars.length;
        boolean hasCjk = false;

        // The scan goes through the whole string; one matching character is enough to take the CJK
        // path.
        for (int i = 0; i < length; i++) {
            UnicodeBlock currentUnicodeBlock = UnicodeBlock.of(chars[i]);
            if (currentUnicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || currentUnicodeBlock == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || currentUnicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || currentUnicodeBlock == UnicodeBlock.GENERAL_PUNCTUATION
                    || currentUnicodeBlock == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || currentUnicodeBlock == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                hasCjk = true;
            }
        }

        int currentDictType = DreyeHelper.getDirection();
        if (hasCjk) {
            query = extractChinese(query);
            if (currentDictType != 1) {
                switchDictionary(1);
            }
        } else if (currentDictType != 0) {
            switchDictionary(0);
        }

        return query;
    }

	/**
	 * Pages the list by up to half a page next to the helper's page index. Direction 1 appends the
	 * words after it and drops the same number from the top; direction 0 inserts the words before
	 * it and drops from the bottom, so the row count stays the same. The selection is then moved
	 * by loadedCount to follow the rows. Example: going back from page index 100, startIndex 100 -
	 * 150 = -50 is below 0, so the 100 words from index 0 are loaded.
	 */
	static void loadMoreWords(DreMainView view, int direction) {
		wordBuffer = new byte[8192];
		int totalLength = DreyeHelper.keyCount;
		int wordCount = pageSize / 2;
		int startIndex;
		if (direction == 1) {
			// Forward paging starts one past the page index and stops when that start is past
			// keyCount.
			startIndex = DreyeHelper.getPageIndex() + direction;
			wordCount = pageSize / 2;
			if (startIndex > totalLength) {
				return;
			}
		} else {
			startIndex = 0;
		}
		if (direction == 0) {
			wordCount = pageSize / 2;
			startIndex = DreyeHelper.getPageIndex() + direction - wordCount;
			if (startIndex < 0) {
				wordCount = DreyeHelper.getPageIndex();
				startIndex = 0;
			}
		}
		// A return of 0 leaves the adapter and selection untouched.
		int loadedCount = DreyeHelper.getEngine().getWordListByIdx(startIndex, wordCount, wordBuffer,
				wordBuffer.length, DreyeHelper.getDirection());
		if (loadedCount != 0) {
			wordBuffer = DreyeHelper.copyUntilNul(wordBuffer);
			String wordText;
			try {
				int encodeMode = DreyeHelper.getEncodingMode() & 0xf000;
				switch (encodeMode) {
				case 0x0000:
					wordText = new String(wordBuffer, "GBK");
					break;
				case 0x4000:
					wordText = new String(wordBuffer, "BIG5");
					break;
				case 0x8000:
					if (DreyeHelper.getDirection() == 0) {
						wordText = new String(wordBuffer, "Shift_JIS");
					} else {
						wordText = new String(wordBuffer, "GBK");
					}
					break;
				case 0xc000:
					if (DreyeHelper.getDirection() == 0) {
						wordText = new String(wordBuffer, "Shift_JIS");
					} else {
						wordText = new String(wordBuffer, "BIG5");
					}
					break;
				default:
					wordText = new String(wordBuffer, "GBK");
					break;
				}
			} catch (UnsupportedEncodingException e1) {
				Log.e("Dr.eye", "e87: Unsupported encoding exception - " + e1.toString());
				e1.printStackTrace();
				wordText = null;
			}
			String[] words = wordText.split("#");
			// Scrolling down: append at the end, drop from the top
			if (direction == 1) {
				for (int n = 0; n < words.length; n++) {
					wordAdapter.add(words[n]);
					wordAdapter.removeAt(0);
				}
				// Rows moved up by the number removed from the top, so the selection is moved back
				// by loadedCount.
				view.wordList.setSelection(view.wordList.getSelectedItemPosition() - loadedCount);
			}
			// Scrolling up: insert at the top, drop from the end
			if (direction == 0) {
				// Walking the words backwards and inserting each at row 0 leaves them in engine
				// order at the top.
				for (int n = words.length - 1; n >= 0; n--) {
					wordAdapter.insertAt(0, words[n]);
					wordAdapter.removeAt(wordAdapter.getCount() - 1);
				}
				view.wordList.setSelection(loadedCount + view.wordList.getSelectedItemPosition());
			}
			wordAdapter.notifyDataSetChanged();
			wordBuffer = null;
		}
	}

	/**
	 * An existing file counts as success and is neither checked nor replaced.
	 */
	private boolean copyIfMissing(String dirPath, String soPath) {
		boolean newFileCreated = false;
		
		String filePath = dirPath + soPath;
		File soFile = new File(filePath);
		if (!soFile.exists()) {
			Log.i("Dr.eye", "i11: Check and copy so_file to system - System so_file is not exsis");
			newFileCreated = copyAssetToSystem(dirPath, soPath);
		} else {
			Log.i("Dr.eye", "i10: Check and copy so_file to system - System so_file is already exsis");		
			newFileCreated = true;
		}
		return newFileCreated;
	}

    /**
     * Keeps the characters whose UTF-8 form starts with a byte that has the high bit set, reading
     * three bytes for each; single-byte ASCII is dropped. Lead byte -29 (0xE3) covers U+3000 to
     * U+3FFF, which includes the CJK symbols and punctuation, and those three bytes are skipped.
     * Example: '猫a' encodes as E7 8C AB 61, so '猫' is decoded back and 'a' is dropped. Any
     * exception is logged and the characters gathered so far are returned.
     */
    private static String extractChinese(String text) {
        StringBuffer result = new StringBuffer();
        byte[] bytes;
        try {
            bytes = (text.getBytes("utf8"));
            byte[] temp = new byte[3];
            int length = bytes.length;

            for (int count = 0; count < length; count++) {
                if (bytes[count] < 0) {
                    if (bytes[count] == -29) {
                        count += 2;
                    } else {
                        temp[0] = bytes[count];
                        count++;
                        temp[1] = bytes[count];
                        count++;
                        temp[2] = bytes[count];
                        String curResult = new String(temp, "utf8");
                        result.append(curResult);

                    }
                }
            }
        } catch (Exception e) {
            Log.e("Dr.eye", "e89: Get chinese character failed - " + e.toString());
            e.printStackTrace();
        }
        return result.toString();
    }

	private void switchDictionary(int direction) {
		String dicLabel = "";
		int mode;
		switch (direction) {
		case 0:
			// The low bit of the mode is the dictionary direction given to setDirection: 16384
			// gives 0 and 16385 gives 1. The default case sets direction 0 with an empty label and
			// leaves lastValue unchanged.
			mode = 16384;
			dicLabel = getString(R.string.dictName_EC);
			DreyeHelper.lastValue = 0;
			break;
		case 1:
			mode = 16385;
			dicLabel = getString(R.string.dictName_CE);
			DreyeHelper.lastValue = 1;
			break;
		default:
			mode = 0;
			break;
		}
		// Only the direction and label change here; initEngine is not called again as it is in
		// onCreate.
		DreyeHelper.setDirection(mode & 1);
		DreyeHelper.setLabel(dicLabel);
	}

	/**
	 * Pages like loadMoreWords, but anchors on the word at selectedPos: its engine index becomes
	 * keyIndex, and half the current row count is loaded after keyIndex + cursorOffset or before
	 * keyIndex. Rows are added and dropped one at a time, with a notify after each, and then the
	 * selection goes to row 140 when paging forward or to loadedCount when paging back. Example:
	 * with 300 rows and keyIndex 60, paging back starts at 60 - 150 = -90, so the 60 words from
	 * index 0 are loaded instead.
	 */
	static void loadWordsAroundSelection(DreMainView view, int direction) {
		if (wordAdapter != null) {
			wordBuffer = new byte[8192];
			int wordCount = pageSize / 2;
			int totalLength = DreyeHelper.keyCount;
			// A null item at selectedPos leaves the list as it is.
			if (wordAdapter.getItem(view.selectedPos) != null) {
				view.currentWord = wordAdapter.getItem(view.selectedPos).toString();
				keyIndex = DreyeHelper.getEngine().getIndexByKey(view.currentWord, view.currentWord.length(),
						DreyeHelper.getDirection());
				int startIndex;
				if (direction == 1) {
					startIndex = keyIndex + view.cursorOffset;
					wordCount = wordAdapter.getCount() / 2;
					// Unlike the > test in loadMoreWords, a start equal to keyCount also stops
					// here.
					if (startIndex >= totalLength) {
						return;
					}
				} else {
					startIndex = 0;
				}
				if (direction == 0) {
					wordCount = wordAdapter.getCount() / 2;
					startIndex = keyIndex + direction - wordCount;
					if (startIndex < 0) {
						wordCount = keyIndex;
						startIndex = 0;
					}
				}
				int loadedCount = DreyeHelper.getEngine().getWordListByIdx(startIndex, wordCount, wordBuffer,
						wordBuffer.length, DreyeHelper.getDirection());
				if (loadedCount != 0) {
					wordBuffer = DreyeHelper.copyUntilNul(wordBuffer);
					String wordText;
					try {
						int encodeMode = DreyeHelper.getEncodingMode() & 0xf000;
						switch (encodeMode) {
						case 0x0000:
							wordText = new String(wordBuffer, "GBK");
							break;
						case 0x4000:
							wordText = new String(wordBuffer, "BIG5");
							break;
						case 0x8000:
							if (DreyeHelper.getDirection() == 0) {
								wordText = new String(wordBuffer, "Shift_JIS");
							} else {
								wordText = new String(wordBuffer, "GBK");
							}
							break;
						case 0xc000:
							if (DreyeHelper.getDirection() == 0) {
								wordText = new String(wordBuffer, "Shift_JIS");
							} else {
								wordText = new String(wordBuffer, "BIG5");
							}
							break;
						default:
							wordText = new String(wordBuffer, "GBK");
							break;
						}
					} catch (UnsupportedEncodingException e1) {
						Log.e("Dr.eye", "e90: Unsupported encoding exception - " + e1.toString());
						e1.printStackTrace();
						wordText = null;
					}
					String[] words = wordText.split("#");
					if (direction == 1) {
						for (int n = 0; n < words.length; n++) {
							wordAdapter.add(words[n]);
							wordAdapter.removeAt(0);
							wordAdapter.notifyDataSetChanged();
						}
						view.wordList.setSelection(140);
					}
					if (direction == 0) {
						for (int n = words.length - 1; n >= 0; n--) {
							wordAdapter.insertAt(0, words[n]);
							wordAdapter.removeAt(wordAdapter.getCount() - 1);
							wordAdapter.notifyDataSetChanged();
						}
						view.wordList.setSelection(loadedCount);
					}
					wordBuffer = null;
				}
			}
		}
	}

	/**
	 * Opens the asset named soDir plus the last path segment of soPath and writes it to filePath +
	 * soPath. The result is true only when the copy and the chmod call both finish without an
	 * exception.
	 */
	private boolean copyAssetToSystem(String filePath, String soPath) {
		boolean ok = false;
		InputStream stream = null;
		OutputStream output = null;
		try {
			stream = getAssets().open(
					DreyeHelper.soDir + soPath.substring(soPath.lastIndexOf("/") + 1));
		} catch (IOException e) {
			Log.e("Dr.eye", "e91: Copy so_file to system - Assets so_file is not exsis");
		}
		// A missing asset is logged and returns false, which makes onCreate finish the activity.
		if (stream != null) {
			Log.w("Dr.eye", "w2: Copy so_file to system - Assets so_file is already exsis");
			try {
				output = new FileOutputStream(filePath + soPath);
				byte[] buffer = new byte[1024];
				int length;
				// The loop stops on the first read of 0 or less. An exception during the copy
				// returns false, and the finally block closes both streams.
				while ((length = stream.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
				output.flush();
				output.close();
				stream.close();
				// The streams are closed before chmod; the finally block closes them again on
				// every path and ignores any IOException from that.
				ok = chmodFile(filePath, soPath);
			} catch(Exception ex) {
				Log.e("Dr.eye", "e92: Copy so_file to system failed - " + ex.toString());
			} finally {
				try {
					stream.close();
					if (output != null)
						output.close();
				} catch (IOException e) {
				}
			}
		} else {
			Log.w("Dr.eye", "w3: copy so_file to system - Assets so_file is not exsis");
		}
		return ok;
	}
	
	/**
	 * Static, so code with no reference to this activity can close it through currentActivity.
	 */
	public static void finishActivity() {
		currentActivity.finish();
	}

	/**
	 * Runs chmod 755 on filePath + soPath as a separate process; true means exec returned without
	 * an IOException, and the command's exit status is not read.
	 */
	private static boolean chmodFile(String filePath, String soPath) {
		boolean ok = false;
    	try {
    		String[] chmode = { "chmod", "755", filePath + soPath };
    		Runtime.getRuntime().exec(chmode);
    		ok = true;
	    } catch(IOException e) {
	    	Log.e("Dr.eye", "e93: Set - Chmod failed - " + e.toString());
	   	}
		return ok;
	}

	/**
	 * Acts on the list state. In states 0 and 2 it looks up the typed key. An exact match, or a
	 * match with the part of the entry before '@', opens the definition view, records the entry in
	 * history and sets state 4. Any other key shows a toast and puts the nearest entry into the
	 * input. State 1 runs the wildcard or correction search on statusText, and state 3 clears the
	 * input.
	 */
	public final void refreshList() {
		if (wordAdapter.position == 0 || wordAdapter.position == 2) {
			String temp_keyText = keyInput.getText().toString();
			temp_keyText = filterQuery(temp_keyText);
			if (temp_keyText.equals(""))
				return;
			
			// Only the single entry at the key's index is fetched, into 256 bytes, to compare with
			// the key.
			int length = temp_keyText.length();
			int curIndex = DreyeHelper.getEngine().getIndexByKey(temp_keyText, length, DreyeHelper.getDirection());
			byte[] curBuf = new byte[256];
			DreyeHelper.getEngine().getWordListByIdx(curIndex, 1, curBuf, curBuf.length, DreyeHelper.getDirection());				
			String curText = null;
			try {
				curText = DreyeHelper.decodeBytes(curBuf);
			} catch (UnsupportedEncodingException e) {
				Log.e("Dr.eye", "e76: Encode transfer failed - " + e.toString());
				e.printStackTrace();
			}
			String tempSubKey = null;
			// The part of an entry before '@' is also accepted as a match; example: key 'run'
			// matches an entry 'run@2'.
			int atIndex = curText.indexOf("@");
			if (atIndex != -1) {
				tempSubKey = curText.substring(0, atIndex);
			}
			if (temp_keyText.equalsIgnoreCase(curText) || temp_keyText.equalsIgnoreCase(tempSubKey)) {
				lastKeyWord = temp_keyText;
				DreyeHelper.statusText = temp_keyText;
				DreyeHelper.setPageIndex(curIndex);
				byte[] defineBuf = new byte[8192];
				// The definition bytes are fetched here and passed in the Intent, so the child
				// view receives its content with the call.
				DreyeHelper.getEngine().getDefineByKey(curText, defineBuf, DreyeHelper.getDirection());
				Intent intent = new Intent(DreMainView.this, DreDefineView.class);
	            Bundle bundle = new Bundle();
	            bundle.putString("KEY_WORD", curText);
	            bundle.putInt("TYPE", 0);
	            bundle.putInt("DIRECTION", DreyeHelper.getDirection());
	            bundle.putByteArray("Content", defineBuf);
	            intent.putExtras(bundle);
	            
				// History stores the matched entry text curText rather than the typed key.
				historyLogger.addWord(WordTable.TABLE_HISTORY, curText, DreyeHelper.getCombinedMode(),
						DreyeHelper.getLabel(), 8888);
	            startActivityForResult(intent, 0);
	            // State 4 tells onActivityResult that the list led to an opened definition; it is
	            // turned back to 0 there.
	            wordAdapter.position = 4;
			} else {
				if ((toast = DreyeHelper.showToast(this, getString(R.string.NoExistWordPromptText), Toast.LENGTH_SHORT)) != null)
					toast.show();
				// setText fires the attached TextWatcher with the nearest entry.
				keyInput.setText(curText);	
			}
		} else if(wordAdapter.position == 1) {
			String temp_keyText = DreyeHelper.statusText;

			if ((DreyeHelper.getEncodingMode() == 0x0000
					|| DreyeHelper.getEncodingMode() == 0x4000) && DreyeHelper.getDirection() == 0x0000) {

				// A wildcard search with up to 100 results is tried first; only when it finds
				// nothing, or the key is no pattern, is correction tried.
				if (DreyeHelper.getEngine().isSCwildcard(temp_keyText, DreyeHelper.getDirection())) {
					byte[] buf = new byte[8192];
					int count = DreyeHelper.getEngine().scWildcard(temp_keyText, buf, 100, 0x0000, DreyeHelper.getDirection());
					if (count != 0) {
						fillWordList(buf, count);
						wordAdapter.position = 2;
						return;
					}
				}

				if (DreyeHelper.getEngine().isSCcorrect(temp_keyText,
						temp_keyText.length(), DreyeHelper.getDirection())) {
					byte[] buf = new byte[8192];
					int count = DreyeHelper.getEngine().scCorrect(temp_keyText, buf, 100,
							DreyeHelper.getDirection());
					byte[] wordBuf = new byte[31];
					DreyeHelper.copyBytes(wordBuf, buf, 0, 31);
					String firstResultItem = new String(DreyeHelper
							.copyUntilNul(wordBuf));
					// Corrections are listed only when the best one differs from the key, the same
					// test trySpecialSearch uses before offering the prompt.
					if (count != 0
							&& firstResultItem.equalsIgnoreCase(temp_keyText) == false) {
						fillWordList(buf, count);
						wordAdapter.position = 2;
						return;
					}
				}
			}

			// show no word
			wordAdapter.clear();
			wordAdapter.add(getString(R.string.noLikeWord));
			wordAdapter.position = 3;
			wordAdapter.notifyDataSetChanged();	
			
		} else if(wordAdapter.position == 3) {
			// A refresh on the no-match notice empties the input and returns to state 0.
			keyInput.setText("");
			wordAdapter.position = 0;
		}
		
	}
	
	/**
	 * Looks up the trimmed, script-filtered key and reloads the list around it. Empty input
	 * reloads the page at the index the engine gives for an empty key. With lastValue 1 the page
	 * at the key's index is shown with no match check. Otherwise the first word of the page is
	 * compared with the key, and a key that is neither that word nor a prefix of it replaces the
	 * list with a fuzzy-search prompt in state 1.
	 */
	public final void searchWord() {
		String temp_keyText = keyInput.getText().toString();
		temp_keyText = temp_keyText.trim();		
		temp_keyText = filterQuery(temp_keyText);
		if (temp_keyText.equals("")) {
			wordAdapter.position = 0;
			// The list is loaded from the index the engine gives for an empty key.
			curIndex = DreyeHelper.getEngine().getIndexByKey(temp_keyText,
					temp_keyText.length(), DreyeHelper.getDirection());
			DreyeHelper.setPageIndex(curIndex);
			wordAdapter.clear();
			loadWordsAt(curIndex);
			wordList.setTag("EDIT");
			suppressSearch = true;
			wordList.setSelection(0);
			suppressSearch = true;	
			
		} else if(DreyeHelper.lastValue == 1) {
			// lastValue is 1 when filterQuery chose direction 1, so keys for that direction always
			// show the page at their index.
			wordAdapter.position = 0;
			int length = temp_keyText.length();
			curIndex = DreyeHelper.getEngine().getIndexByKey(temp_keyText, length,
					DreyeHelper.getDirection());
			DreyeHelper.setPageIndex(curIndex);
			wordAdapter.clear();
			int position = loadWordsAt(curIndex);

			wordList.setAdapter(wordAdapter);
			wordList.setSelection(position);
			wordAdapter.checkedPosition = 0;
			wordAdapter.notifyDataSetChanged();	
			wordBuffer = null;			
			
		} else {			
			int length = temp_keyText.length();
			curIndex = DreyeHelper.getEngine().getIndexByKey(temp_keyText, length,
					DreyeHelper.getDirection());
			DreyeHelper.setPageIndex(curIndex);
			wordAdapter.clear();
			// This branch decodes the page once only to read its first word; loadWordsAt fetches
			// and decodes it again when the key matches.
			wordBuffer = new byte[8192];
			DreyeHelper.getEngine().getWordListByIdx(curIndex, pageSize, wordBuffer,
					wordBuffer.length, DreyeHelper.getDirection());
			wordBuffer = DreyeHelper.copyUntilNul(wordBuffer);
			String wordText = null;
			try {
				int encodeMode = DreyeHelper.getEncodingMode() & 0xf000;
				switch (encodeMode) {
				case 0x0000:
					wordText = new String(wordBuffer, "GBK");
					break;
				case 0x4000:
					wordText = new String(wordBuffer, "BIG5");
					break;
				case 0x8000:
					if (DreyeHelper.getDirection() == 0) {
						wordText = new String(wordBuffer, "Shift_JIS");
					} else {
						wordText = new String(wordBuffer, "GBK");
					}
					break;
				case 0xc000:
					if (DreyeHelper.getDirection() == 0) {
						wordText = new String(wordBuffer, "Shift_JIS");
					} else {
						wordText = new String(wordBuffer, "BIG5");
					}
					break;
				default:
					wordText = new String(wordBuffer, "GBK");
					break;
				}
			} catch (UnsupportedEncodingException e1) {
				Log.e("Dr.eye", "e78: Unsupported encoding exception - " + e1.toString());
				e1.printStackTrace();
			}			
			String[] words = wordText.split("#");
			String firstWord = words[0];

			int keyLength = temp_keyText.length();
			int firstWordLength = firstWord.length();
			
			// Example: key 'appl' against first word 'apple' passes as a prefix; key 'aple' fails
			// the prefix test and goes to trySpecialSearch.
			if (temp_keyText.equalsIgnoreCase(firstWord) == false) {
				// Search word not longer than the first match: compare its prefix
				if (keyLength <= firstWordLength) {
					if (temp_keyText.equalsIgnoreCase(firstWord.substring(0, keyLength)) == false) {
						boolean ok = trySpecialSearch(temp_keyText);
						if (ok == false) {
							wordAdapter.clear();
							wordAdapter.position = 1;
							wordAdapter.add(getString(R.string.wildSearch));
							DreyeHelper.statusText = temp_keyText;
							wordAdapter.notifyDataSetChanged();	
						} 
						return;
					}
					
				// If search word length > select word, just fuzzy match
				} else {
					boolean ok = trySpecialSearch(temp_keyText);
					if (ok == false) {
						wordAdapter.clear();
						wordAdapter.position = 1;
						wordAdapter.add(getString(R.string.wildSearch));
						DreyeHelper.statusText = temp_keyText;
						wordAdapter.notifyDataSetChanged();	
					}
					return;
				}
			}

			// State 0 marks a normal page, so a later refreshList will try to open the key's
			// definition.
			wordAdapter.position = 0;
			int position = loadWordsAt(curIndex);
			wordList.setAdapter(wordAdapter);
			wordList.setSelection(position);

			wordAdapter.checkedPosition = 0;
			wordAdapter.notifyDataSetChanged();
			wordBuffer = null;
			lastKeyWord = temp_keyText;
			DreyeHelper.statusText = temp_keyText;
			wordList.setTag("EDIT");
			suppressSearch = true;
		}
	}

	/**
	 * Steps the text size through 12, 16, 24, 32, 48 and 64 and back to 12, using extraFlag as the
	 * step counter; any other flag value resets to 24. It then resizes the preview's text views
	 * with ids from 1000 to viewIdCounter + 999 and updates the expand-button icons.
	 */
	public final void cycleFontSize() {
		// Updated text size
		switch (DreyeHelper.extraFlag) {
		case 0:
            DreyeHelper.defaultTextSize = 12f;
            DreyeHelper.extraFlag = 1;
	        break;
		case 1:
			DreyeHelper.defaultTextSize = 16f;
            DreyeHelper.extraFlag = 2;
			break;
		case 2:
            DreyeHelper.defaultTextSize = 24f;
            DreyeHelper.extraFlag = 3;
			break;
		case 3:
            DreyeHelper.defaultTextSize = 32f;
            DreyeHelper.extraFlag = 4;
			break;
		case 4:
            DreyeHelper.defaultTextSize = 48f;
            DreyeHelper.extraFlag = 5;
			break;
		case 5:
            DreyeHelper.defaultTextSize = 64f;
            DreyeHelper.extraFlag = 0;
			break;
		default:
            DreyeHelper.defaultTextSize = 24f;
            DreyeHelper.extraFlag = 3;
			break;
		}
	
		DreyeHelper.restoreTextSize();
		
		// Views tagged 'phonetic' get a size reduced by four per font level plus 3; the other
		// views take defaultTextSize.
		for (int j = 1000; j < DreyeHelper.viewIdCounter+1000; j++) {
			if(previewLayout.findViewById(j) != null) {
				EditText child = (EditText)previewLayout.findViewById(j);
				if(child.getTag().toString().equalsIgnoreCase("phonetic") == true) {
					int fontLevel = DreyeHelper.toFontLevel((int)DreyeHelper.defaultTextSize);
					child.setTextSize((int)DreyeHelper.defaultTextSize-fontLevel*4+3);
				} else
				{
					child.setTextSize(DreyeHelper.defaultTextSize);
				}
			}
		}
		
        // Buttons use ids from 2000. Each looks up two views at its id plus 1 and plus 2, shifted
        // back by getIdBase; when the first is hidden it shows iconRes, otherwise buttonIconRes. A
        // button without both views is skipped.
        for (int j = 2000; j < DreyeHelper.viewIdCounter+1000+1000; j++) {
            if (previewLayout.findViewById(j) != null) {
                ImageButton button = (ImageButton) previewLayout.findViewById(j);
                int tag = button.getId();

                DreEditText text = (DreEditText) previewLayout.findViewById(tag + 1 - DreyeHelper.getIdBase());
                DreEditText text2 = (DreEditText) previewLayout.findViewById(tag + 2 - DreyeHelper.getIdBase());
                if (text == null || text2 == null)
                    continue;

                if (text.getVisibility() == View.GONE) {
                    button.setBackgroundResource(DreyeHelper.iconRes);
                } else {
                    button.setBackgroundResource(DreyeHelper.buttonIconRes);
                }
            }
        }		
	}

	/**
	 * Handles the definition view's return for request 0. It reads the word sent back under
	 * 'keyCode', shows or hides the clear button, and in states 0 and 2 reloads the page at that
	 * word and puts the word in the input with the cursor at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    if (requestCode == 0) {
	        if (RESULT_OK == resultCode) {
	            try {	        
	                int position;
	                // State 4, set when refreshList opened the child, is cleared first so the
	                // state check below lets the reload run.
	                if (wordAdapter.position == 4)
	                    wordAdapter.position = 0;

	                String word = intent.getStringExtra("keyCode").toString();
	                if (word.equals("")) {
	                    Log.i("Dr.eye", "i6: Search word " + word);
	                    clearButton.setVisibility(View.GONE);
	                } else {
	                    clearButton.setVisibility(View.VISIBLE);
	                    // Coming back with the same word leaves the list as it was and only
	                    // reattaches the watcher, once.
	                    if (lastKeyWord != null && lastKeyWord.equalsIgnoreCase(word)) {
	                        keyInput.removeTextChangedListener(inputWatcher);
	                        keyInput.addTextChangedListener(inputWatcher);
	                        return;
	                    }
	                }

	                // States 1 and 3 show prompts rather than words, so they are left as they are.
	                if (wordAdapter.position != 0 && wordAdapter.position != 2) {
	                    return;
	                }

	                lastKeyWord = word;
	                curIndex = DreyeHelper.getEngine().getIndexByKey(word, word.length(), DreyeHelper.getDirection());
	                DreyeHelper.setPageIndex(curIndex);

	                wordAdapter.clear();
	                wordAdapter.notifyDataSetChanged();
	                position = loadWordsAt(curIndex);
	                wordList.setSelection(position);										
	                Log.i("Dr.eye", "i7: curIndex " + curIndex + " position " + position + " keyWord " + word);
	                        
	                // The watcher is detached while the text is replaced, so setting the word does
	                // not start another search; it is attached again afterwards.
	                keyInput.removeTextChangedListener(inputWatcher);
	                keyInput.setText("");
	                keyInput.setText(word);
	                keyInput.setSelection(word.length());
	                keyInput.addTextChangedListener(inputWatcher);

	                // For row 0, setSelectionAfterHeaderView puts the top of the list in view.
	                if (position == 0) 
	                    wordList.setSelectionAfterHeaderView();

	                wordBuffer = null;
	                keyInput.requestFocus();	                            
	                suppressSearch = true;
	            } catch (Exception ex) {
	                // Any failure during the reload is only logged and the method goes on to the
	                // superclass call.
	                Log.e("Dr.eye", "e79: On activity result exception - " + ex.toString());
	            }
	        }
	    }
	    super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Installs the native libraries first and finishes the activity on any failure, then builds
	 * the layout, wires the listeners, starts the engine on dictionary 16384 in direction 0 and
	 * loads the first page. A KEY_WORD extra in the launching Intent is put into the input.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        historyLogger = new SqlWordStore(this);		
		currentActivity = this;
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DreyeHelper.resetTextSize();

		// Each nativeLibFiles row holds a directory under rootPath and a file path; each
		// armLibFiles entry is split into the part up to its first '/' and the name after its last
		// '/'. Example: 'lib/a/x.so' gives the directory rootPath + 'lib/' and the file 'x.so'.
		int libFileLength = DreyeHelper.nativeLibFiles.length;		
		for(int i = 0; i < libFileLength; i += 1) {
			String filePath = DreyeHelper.rootPath + DreyeHelper.nativeLibFiles[i][0];
			String soPath = DreyeHelper.nativeLibFiles[i][1];						
			boolean ok = ensureSoFile(filePath, soPath);
			// Returning right after finish skips the whole layout setup, so the view fields stay
			// unset in that case.
			if (ok == false) {
				finish();
				return;
			}
		}

		int armLibFileLength = DreyeHelper.armLibFiles.length;		
		for(int i = 0; i < armLibFileLength; i += 1) {
			int eIndex = DreyeHelper.armLibFiles[i].indexOf("/");
			String filePath = DreyeHelper.rootPath + DreyeHelper.armLibFiles[i].substring(0, eIndex + 1);
			String soPath = DreyeHelper.armLibFiles[i].substring(DreyeHelper.armLibFiles[i].lastIndexOf("/") + 1);					
			boolean ok = ensureSoFile(filePath, soPath);
			if (ok == false) {
				finish();
				return;
			}
			
		}	
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);         
        setContentView(R.layout.dictmain);
	
		Resources res = getResources();
		previewLayout = (LinearLayout) this.findViewById(R.id.PreviewLayout);
		expandLayout = (LinearLayout) this.findViewById(R.id.expand_Layout);

		keyInput = (EditText) this.findViewById(R.id.Et_KeyIn);		
		keyInput.addTextChangedListener(inputWatcher);
		keyInput.setOnKeyListener(keyListener);
		keyInput.setOnFocusChangeListener(focusListener);
	
		clearButton = (ImageButton)this.findViewById(R.id.inputDelete_main);
		clearButton.setOnClickListener(deleteClickListener);
		clearButton.setVisibility(View.GONE);
    
		// image button 
		wordNoteButton = (ImageButton)this.findViewById(R.id.ButtonWordNote);
        wordNoteButton.setOnClickListener(wordNoteClickListener);
        historyButton = (ImageButton)this.findViewById(R.id.ButtonHistory);
        historyButton.setOnClickListener(historyClickListener);
        aboutButton = (ImageButton)this.findViewById(R.id.ButtonAbout);
        aboutButton.setOnClickListener(aboutClickListener);	
        
        // A new adapter replaces the static one left by any earlier instance.
        wordAdapter = new StringListAdapter(this);
		wordList = (ListView) this.findViewById(R.id.my_list);
		wordList.setOnKeyListener(keyListener);
		wordList.setOnScrollListener(scrollListener);
		wordList.setAdapter(wordAdapter);
		wordList.setOnItemClickListener(itemClickListener);
		wordList.setOnItemSelectedListener(itemSelectedListener);	
		wordList.setId(116);
		wordList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		wordList.setCacheColorHint(0xFFD4D4D4);
		wordList.setDivider(res.getDrawable(R.drawable.black_white_gradient));  
		wordList.setDividerHeight(1);
		wordList.setScrollingCacheEnabled(false);
		wordList.setFocusable(true);
		wordList.setFocusableInTouchMode(true);		
		wordList.setPadding(4, 0, 4, 0);
	        
		previewLayout.setTag("Main");	
		
		String dicLable = getString(R.string.dictName_EC);

		int mode = 16384;
		// Clearing the low bit gives dictionary number 16384 for initEngine, and the low bit, 0,
		// is the direction.
		int dictionaryIndex = mode & 0xfffffffe;
		
		try {
			DreyeHelper.initEngine(dictionaryIndex);
			DreyeHelper.setDirection(mode & 0x00000001);
			DreyeHelper.setLabel(dicLable);		
		} catch (Exception e1) {
			Log.e("Dr.eye", "e82: Init db failed - " + e1.toString());
			e1.printStackTrace();
		}			
		
		// lastValue follows the direction so searchWord takes the matching branch.
		if (DreyeHelper.getDirection() == 0) {
			DreyeHelper.lastValue = 0;
		} else {
			DreyeHelper.lastValue = 1;
		}
				
		// The first page starts at index 0, and its returned row is not needed.
		loadWordsAt(0);
		keyInput.setText("");
		wordList.setSelection(0);
		suppressSearch = false;
		 
		expandLayout.setVisibility(View.GONE);
        
        // Setting a KEY_WORD extra into the input fires the text watcher attached above.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String keyWord = bundle.getString("KEY_WORD");            
            keyInput.setText(keyWord);
        }
	}

	/**
	 * Kills the whole process after the activity is destroyed, so the static fields here and in
	 * the helper start fresh on the next launch.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Letter keys start a new key: the letter, upper case when shift is held, replaces the input
	 * and focus moves there. Up and down set the list tag to 'SELECT' in state 0, left sets
	 * 'SELECT' and right sets 'EDIT' and both focus the list, and back finishes the activity. Only
	 * letters and back return true, so other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;	
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
			Log.w("Dr.eye", "w4: On key down - HOME&BACK " + keyCode);
		}
		
	    if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
	        char value = (char) 0;
	        
	        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
	            value = (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
	        }
	        
	        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
	            if (event.isShiftPressed())
	                value = (char) ('A' + keyCode - KeyEvent.KEYCODE_A);
	            else
	                value = (char) ('a' + keyCode - KeyEvent.KEYCODE_A);
	        }	        

	        keyInput.setText(String.valueOf(value));
	        keyInput.requestFocus();
	        suppressSearch = true;	        

	        handled = true;
	        
		} else {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (wordAdapter.position == 0) {
					wordList.setTag("SELECT");
				} 
			}
			
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				wordList.setTag("SELECT");
				wordList.requestFocus();
				wordList.requestFocusFromTouch();
			}

			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				wordList.setTag("EDIT");
				wordList.requestFocus();
				wordList.requestFocusFromTouch();
			}		
			
			if (keyCode == KeyEvent.KEYCODE_BACK) {		
				finish();
				handled = true;
			}	
		}
		return handled;
	}

	/**
	 * Cancels the timer started in onResume, so its pending task does not run once the activity is
	 * paused.
	 */
	@Override
	protected void onPause() {	
		if (timer != null)
			timer.cancel();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * A new Timer is made each time because a cancelled Timer cannot schedule again; the task runs
	 * once, 500 ms after resume.
	 */
	@Override
	protected void onResume() {
		keyInput.requestFocus();

        timer = new Timer();       
        timer.schedule(new ShowKeyboardTask(this), 500L);	
	    
		super.onResume();
	}
	
	/**
	 * Cancels a toast that is still showing and detaches its view when the activity stops.
	 */
	@Override
	protected void onStop() {
		if (toast != null) {
			toast.setView(null);
			toast.cancel();
		}
		super.onStop();
	}
}
