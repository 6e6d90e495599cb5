package com.evmelin.dreye.htc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.StatFs;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evmelin.dreye.DreEditText;
import com.evmelin.dreye.DreEngine;
import com.evmelin.dreye.DreTTS;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;

public final class DreyeHelper {
	public static String sdcardPath = "/sdcard/";
	public static String dataPath = "/data/";
	public static String appDataPath = "/data/data/com.evmelin.dreye.htc/";
	public static String rootPath = "/data/data/com.evmelin.dreye.htc/";
	public static String dreyeDir = "dreye/";
	public static String ttsDir = "TTS/";
	public static String soDir = "so_v7a/";
	public static String dreyePath = rootPath + dreyeDir;
	public static String soPath = rootPath + soDir;
	public static String[] dataDirs = { "", "dreye/", "dreye/TTS/",
			"dreye/Database/", "dreye/Database/4000/" };
	public static String[][] nativeLibFiles = {
			{ "so_v7a/", "libDreEngine_jni.so" },
			{ "so_v7a/", "libDreEngine_jni5.so" },
			{ "databases/", "dictionary.db" },
			{ "databases/", "dictSetting.db" } };
	public static String[] armLibFiles = { "arm/libImpTTSUtil.so",
			"arm/libNLP_CHT.so", "arm/libNLP_ENU.so", "arm/libNLZ_API.so",
			"arm/libProsody.so", "arm/libSynthesizer.so", "arm/libTTSDll.so",
			"arm/libTTSLexMgr.0404.so", "arm/libTTSLexMgr.0409.so",
			"arm/libUtterance.so" };
	public static String databasePath = dreyePath + "Database/";
	public static String pathSeparator = "/";
	public static String ttsPath = dreyePath + ttsDir;
	public static String resourcePath = dreyePath + ttsDir + "Resource.irf";
	public static String outPcmPath = dreyePath + ttsDir + "OutPCM.w";
	public static String logPcmPath = dreyePath + ttsDir + "LogPCM.w";
	static DreEditText currentEdit;
	static LinearLayout rootLayout;
	static Activity activity;
	static LinearLayout rowLayout;
	private static DreEngine engine;
	private static com.prilaren.tts.TtsController speechController;
	public static DreTTS tts;
	private static String currentText;
	private static int markStart;
	private static int markEnd;
	private static int appendState;
	public static int viewIdCounter;
	public static int encodingMode = 16384;
	public static int direction = 0;
	public static int pageIndex = 0;
	public static int extraFlag = 0;
	public static float defaultTextSize;
	public static float textSize;
	public static int iconRes;
	public static int buttonIconRes;
	public static boolean enabledFlag = false;
	public static int keyMode = 1;
	public static int lastValue = 0;
	private static int counter = 0;
	public static int selectedIndex = -1;
	private static ImageButton detailsButton;
	public static String statusText = "";
	public static boolean toastReady = true;
	public static Timer toastTimer = null;
	private static Toast toast = null;
	public static int keyCount = 0;
	public static int highlightId = 0;
	public static Activity currentActivity = null;
	private static String[][] dictFiles = {{"16384","00010103.cod","00010103.idx","00010103.dec","01010103.dat","00010301.cod","00010301.dec","00010301.idx","01010301.dat","Database.DOC","dictMgr.ebd","EcBig6"}};
	public static String[][] ttsFileLists = {{"NLZ_Rule.txt","TTS_Prosody.0404.bin","TTS_Prosody.0409.bin","TTS_Synther.0404.bin","TTS_Synther.0409.bin"},{"NLZ_Rule.txt","TTS_Prosody.0409.bin","TTS_Synther.0409.bin"} };
	private static MediaPlayer mediaPlayer = new MediaPlayer();
	public static boolean isPlaying = false;
	static MediaPlayer.OnCompletionListener completionListener = new SpeechCompletionListener();
	static AudioManager.OnAudioFocusChangeListener focusListener = new NoOpAudioFocusListener();
	static AudioManager audioManager;
	public static String label;
	public static String phoneticText = "";
	private static LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private static LinearLayout.LayoutParams phoneticParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	static View.OnClickListener detailsClickListener = new ToggleDetailsClickListener();
	public static HashMap toneCodeMap = null;
	private static boolean showDefine = true;
	private static View.OnFocusChangeListener focusChangeListener = new DisableSpeakOnFocusListener();
	private static View.OnClickListener explainClickListener = new OpenWebSiteClickListener();
	public static EditText focusedEdit = null;
	public static int selectionStart = 0;
	public static int selectionPos = 0;
	public static boolean selecting = false;
	public static boolean selectionAllowed = true;
	public static View touchedView = null;
	public static boolean touchHandled = false;
	public static int touchState = 0;
	public static View.OnTouchListener touchListener = new DefineTouchListener();
	static boolean dialogShowing = false;
	static View.OnClickListener menuClickListener = new NoOpClickListener();
	static Dialog menuDialog = null;
	static long touchDownTime = 0L;
	static long touchUpTime = 0L;
	static String selectedText = "";
	static View.OnLongClickListener longClickListener = new ConsumeLongClickListener();
	private static DialogInterface.OnClickListener dialogClickListener = new ClipboardCopyListener();
	private static View.OnFocusChangeListener editFocusChangeListener = new DefineInputFocusListener();
	private static View.OnKeyListener editKeyListener = new NoOpKeyListener();

	public static int buildViews(byte[] content, LinearLayout parent,
			Activity activity) throws UnsupportedEncodingException {
		rootLayout = parent;
		DreyeHelper.activity = activity;
		String decoded = new String(content, "GBK");
		decoded = decoded.replaceAll("ɑ", "a");
		decoded = decoded.replaceAll("ɡ", "g");
		int position = 0;
		markStart = 0;
		markEnd = 0;
		appendState = 0;
		markStart = decoded.indexOf("~");
		try {
			currentText = decoded.substring(0, markStart - 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewIdCounter = 0;
		parent.removeAllViews();
		parent.setFocusable(false);
		currentEdit = new DreEditText(activity);
		String str = decodeText(currentText, 0);
		
		currentEdit.setOnTouchListener(touchListener);
		currentEdit.setOnLongClickListener(longClickListener);

		currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
		++viewIdCounter;
		layoutParams.topMargin = 2;
		layoutParams.bottomMargin = -3;
		markStart = 0;
		int[] codes = new int[256];
		byte[] encoded = new byte[256];
		int sentenceIndex = 0;
		while ((markStart = decoded.indexOf("~", markStart + 1)) != -1) {
			position = markStart;
			markEnd = decoded.indexOf("~", markStart + 1);
			switch (decoded.charAt(position + 1)) {
			case '?':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
			
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'A':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
			
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'B':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
	
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				if (DreyeHelper.encodingMode == 2052) {
					currentEdit.setText("部首: ");
					currentEdit.append(str);
				} else {
					currentEdit.setText(str);
				}
				currentEdit.setFocusable(false);
				currentEdit.setEnabled(false);
				break;

			case 'C':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);

				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("部筆: ");
				currentEdit.append(str);
				break;

			case 'D':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("余筆: ");
				currentEdit.append(str);
				break;

			case 'E':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("筆畫: ");
				currentEdit.append(str);
				break;

			case 'F':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, direction);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'G':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("音調: ");
				currentEdit.append(str);
				break;
			case 'H':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				System.out.println("Alex------------------------------->" + str);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(10, -2, 0, -5);
				parent.addView(currentEdit);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;
			case 'I':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 1);
				System.out.println("Alex------------------------------->" + str);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				
				if (((encodingMode & 0xFE) != 0) || direction != 0) {
					layoutParams.setMargins(2, 0, 0, -5);
					parent.addView(currentEdit, layoutParams);
				} else {
					rowLayout = new LinearLayout(activity);
					rowLayout.setId(0);
					detailsButton = new ImageButton(activity);
					detailsButton.setId(viewIdCounter + DreyeHelper.getIdBase()+1000);
					++viewIdCounter;
					detailsButton.setFocusable(false);
					detailsButton.setOnClickListener(detailsClickListener);
					detailsButton.setBackgroundResource(DreyeHelper.iconRes);
					detailsButton.setVisibility(View.GONE);
					layoutParams.weight = 1.0F;
					layoutParams.setMargins(1, 0, 1, 0);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);
					rowLayout.addView(currentEdit, layoutParams);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 5, 0, 5);
					rowLayout.addView(detailsButton, params);
					rowLayout.setGravity(Gravity.CENTER_VERTICAL);
					layoutParams.setMargins(2, 0, 0, -3);
					parent.addView(rowLayout, layoutParams);
				}
				
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				sentenceIndex = 0;
				break;

			case 'J':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(0, -3, 0, -3);
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'K':
				currentText = decoded.substring(position + 2, markEnd);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(0, -1, 0, 0);
				currentEdit.setTag("Sentence");
				parent.addView(currentEdit);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				++sentenceIndex;
				// Hide the details button of the row when its first sentence follows
				if ((((encodingMode & 0xFE) == 0) && (direction == 0))
						&& (sentenceIndex == 1)) {
					((ImageButton) parent
							.findViewById((currentEdit.getId() - 1) + DreyeHelper.getIdBase())).setVisibility(View.GONE);
				}
				break;

			case 'L':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(0, 0, 0, -5);
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'M': {
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
								"Dr.eye phonetic symbol.ttf");
				currentEdit = new DreEditText(activity);
				currentEdit.setTag("phonetic");
				currentEdit.setTypeface(typeface);
				int level = toFontLevel((int) DreyeHelper.textSize);
				currentEdit.setTextSize(((int) DreyeHelper.textSize - 4 * level) + 3);
				currentText = decoded.substring(position + 2, markEnd - 2);
				DreyeHelper.phoneticText = currentText;
				byte[] bytes = currentText.getBytes("GBK");
				int j = 0;
				int sourceLength = bytes.length;
				int index = 0;
				// '?' bytes are replaced by 0xFA before tone lookup
				while (index < sourceLength) {
					byte b = bytes[index];
					if (b == 63) {
						encoded[j] = (byte) 250;
						j++;
					} else {
						encoded[j] = b;
						j++;
					}
					index++;
				}
				if (j == 2)
					break;
				getEngine().getTone(encoded, j, codes);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				byte[] phonetic = encodeTones(codes, 0);
				str = new String(phonetic);
				currentEdit.setText(str);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				}
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				currentEdit.setFocusable(false);
				currentEdit.setEnabled(false);
				parent.addView(currentEdit, phoneticParams);
				break; }

			case 'N': {
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
								"Dr.eye phonetic symbol.ttf");
				currentEdit = new DreEditText(activity);
				currentEdit.setTag("phonetic");
				currentEdit.setTypeface(typeface);
				int level = toFontLevel((int) DreyeHelper.textSize);
				currentEdit.setTextSize(((int) DreyeHelper.textSize - 4 * level) + 3);
				currentText = decoded.substring(position + 2, markEnd - 2);
				DreyeHelper.phoneticText = currentText;
				byte[] bytes = currentText.getBytes("GBK");
				int k = 0;
				int sourceLength = bytes.length;
				int index = 0;
				while (index < sourceLength) {
					byte b = bytes[index];
					if (b == 63) {
						encoded[k] = (byte) 250;
						k++;
					} else {
						encoded[k] = b;
						k++;
					}
					index++;
				}
				if (k == 2)
					break;
				getEngine().getTone(encoded, k, codes);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				byte[] phonetic = encodeTones(codes, 1);
				str = new String(phonetic);
				currentEdit.setText(str);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				}
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				currentEdit.setFocusable(false);
				currentEdit.setEnabled(false);
				parent.addView(currentEdit, phoneticParams);
				break; }
			case 'O':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);

				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'P':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'Q':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case 'Y':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case '*':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 3);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-16768896);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;

			case '^':
				currentText = decoded.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				str = decodeText(currentText, 1);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (parent.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(str)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(str);
				break;
			case '@':
				// '@' marks alternate between opening and closing an appended run
				if (appendState == 0) {
					currentText = decoded.substring(position + 2, markEnd);
					str = new String(currentText.getBytes(), "GBK");
					currentEdit.append(str);
					appendState = 1;
				} else {
					if (position + 2 > markEnd - 2)
						currentText = decoded.substring(position + 2, markEnd);
					else if (decoded.charAt(markEnd + 1) == '@')
						currentText = decoded.substring(position + 2, markEnd);
					else {
						currentText = decoded.substring(position + 2, markEnd - 2);
					}
					str = new String(currentText.getBytes(), "GBK");
					currentEdit.append(str);
					appendState = 0;
				}
			}

			// Keep every entry read-only: no soft keyboard and no key input
			if (currentEdit != null) {
                currentEdit.setInputType(InputType.TYPE_NULL);
                currentEdit.setSingleLine(false);
                currentEdit.setKeyListener(null);
            }
		}
		if (((encodingMode + direction == 0) || encodingMode + direction == 16384)
				&& !(parent.getTag().toString().compareTo("Define") != 0)) {
			byte[] subPage = null;
			if (getEngine().isExistSubPage(1, pageIndex, direction)) {
				showDefine = false;
				currentEdit = new DreEditText(activity);
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("變化:");
				currentEdit.setFocusable(false);
				int bufferLength = getEngine().getSubPageSize(1, pageIndex,
						direction);
				bufferLength++;
				subPage = new byte[bufferLength];
				getEngine().getSubPage(1, pageIndex, subPage,
						direction);
				try {
					buildSubViews(subPage, parent, activity);
				} catch (UnsupportedEncodingException e1) {
					Log.e("Dr.eye","e101: Add content extent failed - "+e1.toString());
					e1.printStackTrace();
				}
			}
			if (getEngine().isExistSubPage(2, pageIndex, direction)) {
				showDefine = false;
				currentEdit = new DreEditText(activity);
				parent.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("片語:");
				currentEdit.setFocusable(false);
				int bufferLength = getEngine().getSubPageSize(2, pageIndex,
						direction);
				bufferLength++;
				subPage = new byte[bufferLength];
				getEngine().getSubPage(2, pageIndex, subPage,
						direction);
				decodeBytes(subPage);
				try {
					buildSubViews(subPage, parent, activity);
				} catch (UnsupportedEncodingException e1) {
					Log.e("Dr.eye","e103: Add content extent failed - "+e1.toString());
					e1.printStackTrace();
				}
			}
		}
		if(parent.getTag().toString().equals("Define"))
		{
			RelativeLayout layout = new RelativeLayout(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
			parent.addView(layout, layoutParams);
			ImageButton explainButton = new ImageButton(activity);
			explainButton.setBackgroundResource(R.drawable.explain_more_icon);
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			layoutParams2.topMargin=10;
			explainButton.setOnClickListener(explainClickListener);
			explainButton.setOnFocusChangeListener(focusChangeListener);
			layout.addView(explainButton,layoutParams2);
			
		}
		
		return viewIdCounter;
	}

	public static Toast showToast(Context activity, String text, int duration) {
		Toast toast;
		if (toastReady) {
			toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toastReady = false;
			toastTimer = new Timer();
			toastTimer.schedule(new ResetToastFlagTask(), 2000);
		} else {
			toast = null;
		}

		return toast;
	}

	private static String decodeText(String text, int state)
			throws UnsupportedEncodingException {
		String decoded = null;
		byte[] buffer;
		switch (encodingMode & 0xf000) {
		case 0x0000:
			buffer = text.getBytes("GBK");
			decoded = new String(buffer, "GBK");
			currentEdit.setTag("GBK");
			break;

		case 0x4000:
			buffer = text.getBytes("GBK");
			if (state == 3)
				decoded = new String(buffer, "GBK");
			else
				decoded = new String(buffer, "BIG5");

			currentEdit.setTag("BIG5");
			break;

		case 0x8000:
			buffer = text.getBytes("GBK");
			if (state == 0) {
				if (direction == 0) {
					decoded = new String(buffer, "Shift_JIS");
					currentEdit.setTag("Shift_JIS");
				} else {
					if (direction == 1) {
						decoded = new String(buffer, "GBK");
						currentEdit.setTag("GBK");
					}
				}
			} else if (state == 3) {
				decoded = new String(buffer, "GBK");
				currentEdit.setTag("GBK");
			} else {
				if (state == 1) {
					if (direction == 0) {
						decoded = convertEncoding(text);
						currentEdit.setTag("GBK");
					} else {
						if (direction == 1) {
							decoded = new String(buffer, "Shift_JIS");
							currentEdit.setTag("Shift_JIS");
						}
					}
				}

			}
			break;

		case 0xc000:
			buffer = text.getBytes("GBK");
			if (state == 0) {
				if (direction == 0) {
					decoded = new String(buffer, "Shift_JIS");
					currentEdit.setTag("Shift_JIS");
				} else {
					if (direction == 1) {
						decoded = new String(buffer, "BIG5");
						currentEdit.setTag("BIG5");
					}
				}
			} else if (state == 3) {
				decoded = new String(buffer, "GBK");
				currentEdit.setTag("GBK");
			} else {
				if (state == 1) {
					if (direction == 0) {
						decoded = new String(buffer, "BIG5");
						currentEdit.setTag("BIG5");
					} else {
						if (direction == 1) {
							decoded = new String(buffer, "Shift_JIS");
							currentEdit.setTag("Shift_JIS");
						}
					}
				}
			}
			break;

		default:
			buffer = text.getBytes("GBK");
			decoded = new String(buffer, "GBK");
			currentEdit.setTag("GBK");
		}

		return decoded;
	}

	public static void resetTextSize() {
		DreyeHelper.textSize = DreyeHelper.defaultTextSize = 18.0F;
		DreyeHelper.buttonIconRes = 0;
		DreyeHelper.iconRes = 0;
	}

	public static void setDirection(int direction) {
		if (engine == null) {
			Log.e("Dre", "eng==null!");
			initEngine(16384 & ~1);
		}

		DreyeHelper.direction = direction;
		keyCount = engine.getKeyCount(direction);
	}

	public static void setRootPath(String path) {
		rootPath = path;
		appDataPath = path;
		String dreye = rootPath + dreyeDir;
		soPath = rootPath + soDir;
		databasePath = dreye + "Database/";
		ttsPath = dreye + ttsDir;
		resourcePath = dreye + ttsDir + "Resource.irf";
		outPcmPath = dreye + ttsDir + "OutPCM.w";
		logPcmPath = dreye + ttsDir + "LogPCM.w";
	}

	public static void speakText(String text, Context context) {
		if (speechController == null)
			speechController = new com.prilaren.tts.TtsController(context);

		if (containsWideChar(text))
			speechController.speak(text, false, 0);
		else
			speechController.speak(text, true, 0);
	}

	public static void copyBytes(byte[] dst, byte[] src, int offset, int length) {
		for (int i = 0; i < length; i++)
			dst[i] = src[offset + i];
	}

	public static boolean isDictionaryInstalled(int mode, Activity activity) {
		boolean flag = false;
		int offset = 0;
		java.io.File file = null;
		String storeFolder = rootPath + dataDirs[3];
		int size = dictFiles[offset].length;
		int position = Integer.parseInt(dictFiles[offset][0]);
		position &= 0xf7ff;
		String s = String.format("%04X", position);
		storeFolder = storeFolder + s + "/";

		for (int i = 1; i < size; i++) {
			file = new java.io.File(storeFolder
					+ dictFiles[offset][i]);
			if (file.exists()) {
				flag = true;
			} else {
				flag = false;
				return flag;
			}
		}

		return true;
	}

	public static boolean isTtsInstalled(Activity activity) {
		int sum = 0;
		boolean flag = false;
		String[][] listArray = ttsFileLists;
		java.io.File file = null;

		String chtPath = ttsPath + "CHT/";
		int listIndex = ttsFileLists[sum].length;
		for (int i = 0; i < listIndex; i++) {
			file = new java.io.File(chtPath + listArray[0][i]);
			if (file.exists()) {
				flag = true;
			} else {
				flag = false;
				return flag;
			}
		}

		String enPath = ttsPath + "EN/";
		listIndex = listArray[1].length;
		for (int i = 0; i < listIndex; i++) {
			file = new java.io.File(enPath + listArray[1][i]);
			if (file.exists()) {
				flag = true;
			} else {
				flag = false;
				return flag;
			}
		}

		return true;
	}

	public static byte[] copyUntilNul(byte[] data) {
		int length;
		for (length = 0; data[length] != 0; length++);
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++)
			result[i] = data[i];
		return result;
	}

	private static byte[] encodeTones(int[] toneArray, int state) {
		int toneLength = 0;
		byte[] resultBytes = null;
		int phoneticLength = 0;
		int toneCount = toneArray.length;
		int index = 0;
		// Count the codes up to and including the terminating 44
		while (index < toneCount) {
			int tone = toneArray[index];
			if (tone == 44) {
				phoneticLength++;
				break;
			}
			phoneticLength++;
			index++;
		}

		toneLength = phoneticLength + 4;
		resultBytes = new byte[toneLength];
		if (toneCodeMap == null) {
			toneCodeMap = new HashMap();
			toneCodeMap.put(Integer.valueOf(0), Integer.valueOf(100));
			toneCodeMap.put(Integer.valueOf(1), Integer.valueOf(101));
			toneCodeMap.put(Integer.valueOf(2), Integer.valueOf(102));
			toneCodeMap.put(Integer.valueOf(3), Integer.valueOf(103));
			toneCodeMap.put(Integer.valueOf(4), Integer.valueOf(104));
			toneCodeMap.put(Integer.valueOf(5), Integer.valueOf(118));
			toneCodeMap.put(Integer.valueOf(6), Integer.valueOf(88));
			toneCodeMap.put(Integer.valueOf(7), Integer.valueOf(89));
			toneCodeMap.put(Integer.valueOf(8), Integer.valueOf(105));
			toneCodeMap.put(Integer.valueOf(9), Integer.valueOf(106));
			toneCodeMap.put(Integer.valueOf(10), Integer.valueOf(90));
			toneCodeMap.put(Integer.valueOf(11), Integer.valueOf(92));
			toneCodeMap.put(Integer.valueOf(12), Integer.valueOf(107));
			toneCodeMap.put(Integer.valueOf(13), Integer.valueOf(108));
			toneCodeMap.put(Integer.valueOf(14), Integer.valueOf(111));
			toneCodeMap.put(Integer.valueOf(15), Integer.valueOf(109));
			toneCodeMap.put(Integer.valueOf(16), Integer.valueOf(110));
			toneCodeMap.put(Integer.valueOf(17), Integer.valueOf(112));
			toneCodeMap.put(Integer.valueOf(18), Integer.valueOf(86));
			toneCodeMap.put(Integer.valueOf(19), Integer.valueOf(113));
			toneCodeMap.put(Integer.valueOf(20), Integer.valueOf(115));
			toneCodeMap.put(Integer.valueOf(21), Integer.valueOf(114));
			toneCodeMap.put(Integer.valueOf(22), Integer.valueOf(120));
			toneCodeMap.put(Integer.valueOf(23), Integer.valueOf(121));
			toneCodeMap.put(Integer.valueOf(24), Integer.valueOf(122));
			toneCodeMap.put(Integer.valueOf(25), Integer.valueOf(116));
			toneCodeMap.put(Integer.valueOf(26), Integer.valueOf(117));
			toneCodeMap.put(Integer.valueOf(27), Integer.valueOf(66));
			toneCodeMap.put(Integer.valueOf(28), Integer.valueOf(97));
			toneCodeMap.put(Integer.valueOf(29), Integer.valueOf(96));
			toneCodeMap.put(Integer.valueOf(30), Integer.valueOf(85));
			toneCodeMap.put(Integer.valueOf(31), Integer.valueOf(84));
			toneCodeMap.put(Integer.valueOf(32), Integer.valueOf(64));
			toneCodeMap.put(Integer.valueOf(33), Integer.valueOf(65));
			toneCodeMap.put(Integer.valueOf(34), Integer.valueOf(79));
			toneCodeMap.put(Integer.valueOf(35), Integer.valueOf(98));
			toneCodeMap.put(Integer.valueOf(36), Integer.valueOf(83));
			toneCodeMap.put(Integer.valueOf(37), Integer.valueOf(82));
			toneCodeMap.put(Integer.valueOf(38), Integer.valueOf(81));
			toneCodeMap.put(Integer.valueOf(39), Integer.valueOf(99));
			toneCodeMap.put(Integer.valueOf(40), Integer.valueOf(70));
			toneCodeMap.put(Integer.valueOf(41), Integer.valueOf(80));
			toneCodeMap.put(Integer.valueOf(42), Integer.valueOf(78));
			toneCodeMap.put(Integer.valueOf(43), Integer.valueOf(91));
			toneCodeMap.put(Integer.valueOf(44), Integer.valueOf(93));
			toneCodeMap.put(Integer.valueOf(45), Integer.valueOf(47));
			toneCodeMap.put(Integer.valueOf(46), Integer.valueOf(32));
			toneCodeMap.put(Integer.valueOf(47), Integer.valueOf(40));
			toneCodeMap.put(Integer.valueOf(48), Integer.valueOf(41));
			toneCodeMap.put(Integer.valueOf(49), Integer.valueOf(75));
			toneCodeMap.put(Integer.valueOf(50), Integer.valueOf(68));
			toneCodeMap.put(Integer.valueOf(51), Integer.valueOf(58));
			toneCodeMap.put(Integer.valueOf(52), Integer.valueOf(74));
		}

		if (state == 0) {
			resultBytes[0] = (byte) (((Integer) toneCodeMap.get(49))
					.intValue());
			resultBytes[1] = (byte) (((Integer) toneCodeMap.get(49))
					.intValue());
			resultBytes[2] = (byte) (((Integer) toneCodeMap.get(51))
					.intValue());
			resultBytes[3] = (byte) (((Integer) toneCodeMap.get(46))
					.intValue());
		} else if (state == 1) {
			resultBytes[0] = (byte) (((Integer) toneCodeMap.get(50))
					.intValue());
			resultBytes[1] = (byte) (((Integer) toneCodeMap.get(52))
					.intValue());
			resultBytes[2] = (byte) (((Integer) toneCodeMap.get(51))
					.intValue());
			resultBytes[3] = (byte) (((Integer) toneCodeMap.get(46))
					.intValue());
		}

		for (int i = 0; i < phoneticLength; i++) {
			resultBytes[(4 + i)] = (byte) (((Integer) toneCodeMap
					.get(toneArray[i])).intValue());
		}

		return resultBytes;
	}

	private static int buildSubViews(byte[] contentBytes,
			LinearLayout linearLayout, Activity activity)
			throws UnsupportedEncodingException {
		byte[] tone = new byte[256];
		int[] codes = new int[256];
		int sentenceIndex = 0;
		int position = 0;
		String content = new String(contentBytes, "GBK").replaceAll("ɑ", "a").replaceAll("ɡ", "g");
		String listStr = new String();
		markStart = 0;
		markEnd = 0;
		appendState = 0;
		markStart = content.indexOf("~");
		try {
			currentText = content.substring(position, markStart - 2);
		} catch (Exception e) {
			Log.e("Dr.eye","e105: Substring error - "+e.toString());
			e.printStackTrace();
		}
		linearLayout.setFocusable(false);
		currentEdit = new DreEditText(activity);
		listStr = decodeText(currentText, 0);
		currentEdit.setOnTouchListener(touchListener);
		currentEdit.setOnLongClickListener(longClickListener);
	
		currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
		++viewIdCounter;
		layoutParams.topMargin = 2;
		layoutParams.bottomMargin = -3;
		markStart = 0;

		while ((markStart = content.indexOf("~", markStart + 1)) != -1) {
			position = markStart;
			markEnd = content.indexOf("~", markStart + 1);
			switch (content.charAt(position + 1)) {
			case '?':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'A':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'B':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				if (DreyeHelper.encodingMode == 2052) {
					currentEdit.setText("部首: ");
					currentEdit.append(listStr);
				} else {
					currentEdit.setText(listStr);
				}
				break;

			case 'C':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("部筆: ");
				currentEdit.append(listStr);
				break;

			case 'D':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("余筆: ");
				currentEdit.append(listStr);
				break;

			case 'E':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("筆畫: ");
				currentEdit.append(listStr);
				break;

			case 'F':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, direction);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'G':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else
					currentEdit.setFocusable(true);
					
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText("音調: ");
				currentEdit.append(listStr);
				break;
			case 'H':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(10, -2, 0, -5);
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;
			case 'I':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 1);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				if (((encodingMode & 0xFE) != 0) || direction != 0) {
					layoutParams.setMargins(2, 0, 0, -5);
					linearLayout.addView(currentEdit, layoutParams);
				} else {
					rowLayout = new LinearLayout(activity);
					rowLayout.setId(0);
					detailsButton = new ImageButton(activity);
					detailsButton.setId(viewIdCounter + DreyeHelper.getIdBase() +1000);
					++viewIdCounter;
					detailsButton.setFocusable(false);
					detailsButton.setOnClickListener(detailsClickListener);
					detailsButton.setBackgroundResource(DreyeHelper.buttonIconRes);
					detailsButton.setVisibility(View.GONE);
					layoutParams.weight = 1.0F;
					layoutParams.setMargins(1, 0, 1, 0);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);
					rowLayout.addView(currentEdit, layoutParams);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 5, 0, 5);
					rowLayout.addView(detailsButton, params);
					rowLayout.setGravity(Gravity.CENTER_VERTICAL);
					layoutParams.setMargins(2, 0, 0, -3);
					linearLayout.addView(rowLayout, layoutParams);
				}
				
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				sentenceIndex = 0;
				break;

			case 'J':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(0, -3, 0, -3);
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'K':
				currentText = content.substring(position + 2, markEnd);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				
				currentEdit.setTag("Sentence");
				layoutParams.setMargins(0, 0, 0, 0); 
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579); 
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				++sentenceIndex;
				if (((encodingMode & 0xFE) == 0) && (direction == 0)
						&& (sentenceIndex == 1)) {
					((ImageButton) linearLayout
							.findViewById((currentEdit.getId() - 1) + DreyeHelper.getIdBase())).setVisibility(View.GONE);
				}
				break;

			case 'L':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				layoutParams.setMargins(0, 0, 0, 0); 
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'M': {
				Typeface typeface = Typeface.createFromAsset(DreyeHelper.activity
								.getAssets(), "Dr.eye phonetic symbol.ttf");
				currentEdit = new DreEditText(activity);
				currentEdit.setTag("phonetic");
				currentEdit.setTypeface(typeface);
				int level = toFontLevel((int) DreyeHelper.textSize);
				currentEdit.setTextSize(((int) DreyeHelper.textSize - 4 * level) + 3);

				currentText = content.substring(position + 2, markEnd - 2);
				DreyeHelper.phoneticText = currentText;
				byte[] bytes = currentText.getBytes("GBK");
				int k = 0;
				int sourceLength = bytes.length;
				int index = 0;
				while (index < sourceLength) {
					byte b = bytes[index];
					if (b == 63) {
						tone[k] = -6;
						k++;
					} else {
						tone[k] = b;
						k++;
					}
					index++;
				}
				if (k == 2)
					break;
				getEngine().getTone(tone, k, codes);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				byte[] phonetic = encodeTones(codes, 0);
				listStr = new String(phonetic);
				currentEdit.setText(listStr);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				}
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				phoneticParams.setMargins(5, -2, 0, -5);
				currentEdit.setFocusable(false);
				currentEdit.setEnabled(false);
				linearLayout.addView(currentEdit, phoneticParams);
				break; }

			case 'N': {
				Typeface typeface = Typeface.createFromAsset(DreyeHelper.activity
								.getAssets(), "Dr.eye phonetic symbol.ttf");
				currentEdit = new DreEditText(activity);
				currentEdit.setTag("phonetic");
				currentEdit.setTypeface(typeface);
				int level = toFontLevel((int) DreyeHelper.textSize);
				currentEdit.setTextSize(((int) DreyeHelper.textSize - 4 * level) + 3);

				currentText = content.substring(position + 2, markEnd - 2);
				DreyeHelper.phoneticText = currentText;
				byte[] bytes = currentText.getBytes("GBK");
				int k = 0;
				int sourceLength = bytes.length;
				int index = 0;
				while (index < sourceLength) {
					byte b = bytes[index];
					if (b == 63) {
						tone[k] = -6;
						k++;
					} else {
						tone[k] = b;
						k++;
					}
					index++;
				}
				if (k == 2)
					break;
				getEngine().getTone(tone, k, codes);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				byte[] phonetic = encodeTones(codes, 1);
				listStr = new String(phonetic);
				currentEdit.setText(listStr);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				}
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				phoneticParams.setMargins(5, -5, 0, -5);
				currentEdit.setFocusable(false);
				currentEdit.setEnabled(false);
				linearLayout.addView(currentEdit, phoneticParams);
				break; }
			case 'O':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'P':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'Q':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-12619102);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case 'Y':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 0);
		
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
			
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case '*':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = currentText;
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(-16768896);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;

			case '^':
				currentText = content.substring(position + 2, markEnd - 2);
				currentEdit = new DreEditText(activity);
				listStr = decodeText(currentText, 1);
				currentEdit.setOnTouchListener(touchListener);
				currentEdit.setOnLongClickListener(longClickListener);
				if (linearLayout.getTag().toString().compareTo("Define") != 0) {
					currentEdit.setFocusable(false);
				} else if(containsCjk(listStr)){
					currentEdit.setFocusable(false);
				} else 
					currentEdit.setFocusable(true);
				
				currentEdit.setId(viewIdCounter + DreyeHelper.getIdBase());
				++viewIdCounter;
				linearLayout.addView(currentEdit, layoutParams);
				currentEdit.setBackgroundColor(-1773579);
				currentEdit.setTextColor(Color.BLACK);
				currentEdit.setTextSize(DreyeHelper.textSize);
				currentEdit.setText(listStr);
				break;
			case '@':
				if (appendState == 0) {
					currentText = content.substring(position + 2, markEnd);
					listStr = new String(currentText.getBytes(), "GBK");
					currentEdit.append(listStr);
					appendState = 1;
				} else {
					if (appendState == 0) {
						currentText = content.substring(position + 2, markEnd);
						listStr = new String(currentText.getBytes(), "GBK");
						currentEdit.append(listStr);
						appendState = 1;
					} else {
						if (position + 2 > markEnd - 2)
							currentText = content.substring(position + 2, markEnd);
						else if (content.charAt(markEnd + 1) == '@')
							currentText = content.substring(position + 2, markEnd);
						else {
							currentText = content.substring(position + 2, markEnd - 2);
						}
						listStr = new String(currentText.getBytes(), "GBK");
						currentEdit.append(listStr);
						appendState = 0;
					}
				}
			}

			// Keep every entry read-only: no soft keyboard and no key input
			if (currentEdit != null) {
                currentEdit.setInputType(InputType.TYPE_NULL);
                currentEdit.setSingleLine(false);
                currentEdit.setKeyListener(null);
            }
		}
		return viewIdCounter;
	}

	public static long getFreeSpaceMb(Activity activity) {

		final long MB = 1024 * 1024;
		StatFs dataStatFs;
		try {
			dataStatFs = new StatFs(dataPath);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e("Dr.eye","e107: Get external available size from data folder error - "+e.toString());
			Toast toast = DreyeHelper.showToast(activity,"The Program Space not available. Program is closed.",Toast.LENGTH_SHORT);
			if (toast != null)
				toast.show();
			android.os.Process.killProcess(android.os.Process.myPid());
			dataStatFs = null;
		}

		long dataBlockSize = dataStatFs.getBlockSize();
		long dataBlocksAvailable = dataStatFs.getAvailableBlocks();
		long dataTotalMb = (dataBlocksAvailable * dataBlockSize) / MB;
		return dataTotalMb;
	}

	public static String decodeBytes(byte[] buffer) throws UnsupportedEncodingException
	{
		String decoded = null;
		buffer = copyUntilNul(buffer);
		try {
			switch (encodingMode & 0xf000) {
			case 16384:
				decoded = new String(buffer, "BIG5");
				break;

			case 0:
				decoded = new String(buffer, "GBK");
				break;

			case 32768:
				if (direction == 0)
					decoded = new String(buffer, "Shift_JIS");
				else
					decoded = new String(buffer, "GBK");
				break;

			case 49152:
				if (direction == 0)
					decoded = new String(buffer, "Shift_JIS");
				else
					decoded = new String(buffer, "BIG5");
				break;

			default:
				decoded = new String(buffer, "GBK");
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("Dr.eye","e100: Unsupported encoding exception - "+e.toString());
			e.printStackTrace();
			decoded = null;
		}
		return decoded;
	}

	public static void restoreTextSize() {
		DreyeHelper.textSize = DreyeHelper.defaultTextSize;
		DreyeHelper.buttonIconRes = 0;
		DreyeHelper.iconRes = 0;
	}

	public static void setPageIndex(int index) {
		pageIndex = index;
	}

	public static boolean containsWideChar(String text) {

		boolean result = false;

		byte[] widechars = null;
		try {
			widechars = text.getBytes("UTF-16LE");
		} catch (UnsupportedEncodingException e1) {
			Log.e("Dr.eye","e99: Unsupported encoding exception - "+e1.toString());
			e1.printStackTrace();
		}

		for (int i = 0; i < widechars.length; i += 2) {
			int value = (widechars[(i + 1)] & 0xff) * 256
					+ (widechars[i] & 0xff);
			if (value > 128) {
				result = true;
				break;
			}
		}

		return result;
	}

	public static DreEngine getEngine() {
		if (engine == null) {
			Log.w("Dr.eye",
					"w7: Get Dr.eye engine = null");
			int mode = encodingMode;
			initEngine(mode & ~1);
			setDirection(mode & 0x1);
		}

		return engine;
	}

	public static void initEngine(int mode) {
		try {
			int currentMode = 16384;
			if (engine != null) {
				engine.destroy();
				engine = null;
			}
			int maskedMode = 0xf7ff & mode;
			try {
				engine = new DreEngine();
				Log.w("Dr.eye",
						"e54-1: Dr.eye engine still can not be init");
				String enginePath = getEnginePath(maskedMode);
				int result = engine.initEngine(getEnginePath(maskedMode), maskedMode, 8);
				if (result != -1) {
					currentMode = maskedMode;
				} else {
					Log.w("Dr.eye",
							"e54: Dr.eye engine init value = -1");
					Log.w("Dr.eye",
							"e54-2: Dr.eye engine path is: " + enginePath);
					result = engine.initEngine(getEnginePath(16384), 16384, 8);
					if (result == -1) {
						Log.w("Dr.eye",
								"e54-3: Dr.eye engine init value = -1 again");
						Log.w("Dr.eye",
								"e54-4: Dr.eye engine path is: "
										+ getEnginePath(16384));
						currentMode = maskedMode;
					}
				}
			} catch (Throwable e) {
				Log.e("Dr.eye","e96: Init dictonary failed - "+e.toString());
				e.printStackTrace();
				currentMode = maskedMode;
				DreMainView.finishActivity();
			}
			encodingMode = currentMode;
			keyCount = engine.getKeyCount(currentMode & 0x1);
		} catch (Exception e) {
			Log.e("Dr.eye","e97: Init dictonary failed - "+e.toString());
			e.printStackTrace();
		}
	}
	public static boolean containsCjk(String str){
		char []chars = str.toCharArray();
		boolean hasCjk = false;  
		for (int i = 0; i < chars.length; i++) {
			hasCjk = hasCjk|Character.UnicodeBlock.of(chars[i])==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| Character.UnicodeBlock.of(chars[i])==Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| Character.UnicodeBlock.of(chars[i])==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| Character.UnicodeBlock.of(chars[i])==Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| Character.UnicodeBlock.of(chars[i])==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| Character.UnicodeBlock.of(chars[i])==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
		}
		return hasCjk;
	}

	public static int getEncodingMode() {
		return encodingMode;
	}

	public static int toFontLevel(int fontSize) {
		int level;
		switch (fontSize) {
		case 12:
			level = 1;
			break;
		case 16:
		case 18:
			level = 2;
			break;
		case 24:
			level = 3;
			break;
		case 48:
			level = 5;
			break;
		case 64:
			level = 6;
			break;
		default:
			level = 4;
			break;
		}

		return level;
	}

	public static void setLabel(String label2) {
		label = label2;
	}

	public static int getDirection() {
		return direction;
	}

	private static String getEnginePath(int mode) {
		StringBuilder builder = new StringBuilder(databasePath);
		String dictName = String.format("%04x", mode);
		String enginePath = dictName + pathSeparator;
		String fullPath = builder.append(enginePath).toString();
		return fullPath;
	}

	// Re-decodes every marker-delimited segment of the text as Shift_JIS
	private static String convertEncoding(String text)
			throws UnsupportedEncodingException {
		String input = new String(text.getBytes("GBK"), "GBK");
		int beginIndex = text.indexOf("\u0006\u0004", 0);
		int endIndex = text.indexOf("\u0006\u0004", beginIndex + 1);
		String first = beginIndex != -1 ? text.substring(beginIndex, endIndex) : input;
		new String(first.getBytes("GBK"), "Shift_JIS");
		while (true) {
			int start = text.indexOf("\u0006\u0004", beginIndex);
			if (start == -1)
				return text;
			int end = text.indexOf("\u0006\u0004", start + 1);
			String segment = text.substring(start + 2, end);
			String converted = new String(segment.getBytes("GBK"), "Shift_JIS");
			text = text.substring(0, start) + converted + text.substring(end + 2);
			beginIndex = 0;
		}
	}

	public static int getPageIndex() {
		return pageIndex;
	}

	public static void initTts() {
		tts = new DreTTS();
		short result = tts.initTTS(outPcmPath, resourcePath, logPcmPath);
		if (result != 0) {
			Log.w("Dr.eye",
					"w8: Init TTS unnormal");
		}
	}

	public static DreTTS getTts() {
		return tts;
	}

	public static void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		isPlaying = false;
	}

	public static void playOutput() throws IOException {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			if (new File(outPcmPath).exists()) {
				audioManager = (AudioManager) activity
						.getSystemService(Context.AUDIO_SERVICE);
				audioManager.requestAudioFocus(focusListener,
						AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
				mediaPlayer.setDataSource(outPcmPath);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.prepare();
				mediaPlayer.start();
				isPlaying = true;
			}
		} else if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			if (new File(outPcmPath).exists()) {
				audioManager = (AudioManager) activity
						.getSystemService(Context.AUDIO_SERVICE);
				audioManager.requestAudioFocus(focusListener,
						AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
				mediaPlayer.setDataSource(outPcmPath);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.prepare();
				mediaPlayer.start();
				isPlaying = true;
			}
		}
	}

	public static int getCombinedMode() {
		return encodingMode + direction;
	}

	public static void restoreSelection() {
		if ((focusedEdit != null) && (focusedEdit.hasSelection()))
			focusedEdit.setSelection(selectionPos);
	}

	public static String getLabel() {
		return label;
	}

	public static int getIdBase() {
		return 1000;
	}

	public static void clearHighlight() {
		if (highlightId != 0) {
			DreEditText highlightEdit = (DreEditText) activity
					.findViewById(highlightId);
			if (highlightEdit != null) {
				if (highlightEdit.getTag().toString().compareTo("Sentence") != 0) {
					highlightEdit.setBackgroundColor(-1773579);
					highlightEdit.setTextColor(Color.BLACK);
				} else {
					highlightEdit.setBackgroundColor(-1773579);
					highlightEdit.setTextColor(-12619102);
				}
				highlightId = 0;
			}
		}
	}
}
