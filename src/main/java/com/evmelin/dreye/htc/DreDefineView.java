/*
 * Shows one dictionary entry whose content arrives in the launching intent. onCreate reads
 * KEY_WORD, TYPE, DIRECTION and the Content bytes, puts the word in the input box, and has
 * DreyeHelper.buildViews turn the bytes into views inside previewLayout. Event handling is
 * delegated to listener objects created as fields, each handed this activity, so they reach its
 * state through its public and static fields. The Back key ends the activity and returns the typed
 * text. onDestroy cleans up the timer, toast, player and highlight.
 */
package com.evmelin.dreye.htc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

@SuppressLint("ShowToast")
@SuppressWarnings("deprecation")
public class DreDefineView extends Activity {
	/**
	 * Static fields are shared by every instance, and each onCreate overwrites the ones it sets,
	 * so those hold the views of the most recently created screen.
	 */
	public static EditText keyInputText;
	public Activity activity = this;
	private ImageButton deleteButton = null;
	public EditText focusEdit = null;
	public int index = 0;
	public ImageButton inputDeleteButton = null;
	public static ImageButton speakButton = null;
	public LinearLayout previewLayout;
	public String keyWord;
	public SqlWordStore helper;
	public static byte[] content;
	/**
	 * typeA and typeHistory share the value 1, so the type checks cannot tell them apart.
	 */
	public final int typeA = 1;
	public final int typeSearch = 0;
	public final int typeHistory = 1;
	public final int typeNewWord = 2;
	public final int typeInstant = 3;
	/**
	 * The field starts as typeSearch; onCreate reads the type from the intent before checking it.
	 */
	public int currentType = typeSearch;
	public String currentWord = "";
	Timer timer = null;
	public static Map cache = null;
	public TextView titleView;
	public static String lastQuery = "";
	public static String lastDefinition = "";
	public static Toast toast = null;
	public static boolean ready = true;
	public static ScrollView scrollView = null;
	/**
	 * Set from the TTS install check in onCreate and read again by onKeyDown.
	 */
	public static boolean speakAvailable = false;

	/**
	 * The code returned by helper.addWord picks the message. A code of 1 shows the prefix text,
	 * the word and the first notice; 4 shows the second notice alone; any other code shows the
	 * word and the first notice.
	 */
	public final void addNewWord() {
		int result = helper.addWord(WordTable.TABLE_NEWWORD,
				keyInputText.getText().toString(),
				DreyeHelper.getCombinedMode(), DreyeHelper.getLabel(),
				8888);

		// Toast for add
		if (result == 1) {
			toast = DreyeHelper.showToast(
					activity,
					getString(R.string.newWordOverPromptText)
							+ keyInputText.getText().toString()
							+ " : "
							+ getString(R.string.DictScbj_mention1),
					Toast.LENGTH_SHORT);
		} else if (result == 4)
			toast = DreyeHelper.showToast(activity,
					getString(R.string.DictScbj_mention2), Toast.LENGTH_SHORT);
		else
			toast = DreyeHelper.showToast(
					activity,
					keyInputText.getText().toString() + " : "
							+ getString(R.string.DictScbj_mention1),
					Toast.LENGTH_SHORT);

		if (toast != null)
			toast.show();
	}

	/**
	 * The result Intent carries the text under the key "keyCode", and the caller receives it in
	 * onActivityResult with mResult as the result code.
	 */
	public final void finishWithResult(String keyCode, int mResult) {
		Bundle mBundle = new Bundle();
		mBundle.putString("keyCode", keyCode);
		Intent mIntent = new Intent();
		mIntent.putExtras(mBundle);
		setResult(mResult, mIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dictdefinition);

		this.getResources();

		scrollView = (ScrollView) findViewById(R.id.scrollview_define);
		previewLayout = (LinearLayout) findViewById(R.id.PreviewLayout);
		scrollView.setOnTouchListener(new TouchResetListener(this));

		speakButton = (ImageButton) findViewById(R.id.expandAll);
		speakButton.setOnClickListener(speakSelectionListener);
		speakButton.setFocusable(true);

		// The TYPE extra is read here, ahead of currentType, which is set from it below.
		deleteButton = (ImageButton) findViewById(R.id.ButtonDelete);
		if (getIntent().getIntExtra("TYPE", 0) != typeNewWord) {
			deleteButton.setOnClickListener(deleteListener);
			deleteButton.setVisibility(View.VISIBLE);
		} else
			deleteButton.setVisibility(View.INVISIBLE);

		keyInputText = (EditText) findViewById(R.id.Et_KeyIn);
		keyInputText.addTextChangedListener(textWatcher);
		keyInputText.setOnKeyListener(keyListener);
		keyInputText.setOnClickListener(clickListener);
		keyInputText.setOnFocusChangeListener(focusListener);
		keyInputText.setOnTouchListener(new TouchSearchListener(this));

		// Giving focus to focusEdit first keeps keyInputText from starting out focused.
		focusEdit = (EditText) findViewById(R.id.hasFocus);
		focusEdit.requestFocus();
		focusEdit.requestFocusFromTouch();

		inputDeleteButton = (ImageButton) findViewById(R.id.inputDelete_define);
		inputDeleteButton.setOnClickListener(invokeUpdateListener);
		inputDeleteButton.setVisibility(View.VISIBLE);

		enterEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);

		helper = new SqlWordStore(this);
		// A new map replaces the static cache on each creation, dropping entries from an earlier
		// instance.
		cache = new HashMap();
		previewLayout.setTag("Define");

		// The intent must carry extras. Without them, bundle is null and the next line throws
		// NullPointerException.
		Bundle bundle = this.getIntent().getExtras();
		keyWord = bundle.getString("KEY_WORD");

		int typeIn = bundle.getInt("TYPE");
		// Only type 0 also sets the direction from the DIRECTION extra. Unknown values leave the
		// type at typeSearch.
		if (typeIn == 0) {
			currentType = typeSearch;
			DreyeHelper.setDirection(bundle.getInt("DIRECTION"));
		} else if (typeIn == 1) {
			currentType = typeHistory;
		} else if (typeIn == 2) {
			currentType = typeNewWord;
		} else if (typeIn == 3) {
			currentType = typeInstant;
		}

		currentWord = keyWord;
		// Detaching the watcher while the word is set keeps SearchTextWatcher from receiving this
		// programmatic change. It is reattached right after, so later user edits reach it.
		keyInputText.removeTextChangedListener(textWatcher);
		keyInputText.setText(keyWord);
		keyInputText.addTextChangedListener(textWatcher);
		DreyeHelper.statusText = keyWord;

		content = bundle.getByteArray("Content");
		try {
			// On an encoding error the failure is only logged, and onCreate carries on with the
			// speak button setup.
			DreyeHelper.buildViews(content, previewLayout, this);
		} catch (UnsupportedEncodingException e) {
			Log.e("Dr.eye", "e55: Content format error - " + e.toString());
			e.printStackTrace();
		}

		speakAvailable = DreyeHelper.isTtsInstalled(this);
		// Speaking is enabled only when TTS is installed and getDirection returns 0. The same rule
		// is repeated in onKeyDown.
		if (speakAvailable) {
			if (DreyeHelper.getDirection() == 0) {
				speakButton.setImageResource(R.drawable.speak_src);
				speakButton.setFocusable(false);
				speakButton.setEnabled(true);
			} else {
				speakButton.setImageResource(R.drawable.speak_disable_src);
				speakButton.setFocusable(false);
				speakButton.setEnabled(false);
			}
		} else {
			speakButton.setImageResource(R.drawable.speak_disable_src);
			speakButton.setFocusable(false);
			speakButton.setEnabled(false);
		}
		ready = true;
		speakButton.requestFocus();
		speakButton.requestFocusFromTouch();
		// The keyboard-hiding task runs once after 500 ms on the Timer's own thread; onDestroy
		// cancels the timer if the activity goes first.
		timer = new Timer();
		timer.schedule(new DefineHideKeyboardTask(this), 500);
	}

	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		if (toast != null) {
			toast.setView(null);
			toast.cancel();
		}
		// The player is released only while DreyeHelper reports that it is playing.
		if (DreyeHelper.isPlaying)
			DreyeHelper.releasePlayer();
		DreyeHelper.clearHighlight();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Center and Enter are consumed here, so returning true stops the system from doing its
		// default handling for them.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;

		case KeyEvent.KEYCODE_BACK:
			// Back shows the soft keyboard for the input box, then finishes with RESULT_OK and the
			// current input text in place of the default back handling.
			InputMethodManager m = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.showSoftInput(keyInputText, 0);
			finishWithResult(keyInputText.getText().toString(), Activity.RESULT_OK);
			return true;

		case KeyEvent.KEYCODE_DPAD_UP:
			// When the view with id 1001 has focus, the speak button state is reapplied with the
			// same TTS and direction rule used in onCreate. The break then returns false, so
			// normal focus movement still happens.
			EditText tempEdit = (EditText) previewLayout
					.findViewById(1001);
			if (tempEdit != null && tempEdit.isFocused()) {
				if (speakAvailable && DreyeHelper.getDirection() == 0) {
					speakButton.setImageResource(R.drawable.speak_src);
					speakButton.setFocusable(false);
					speakButton.setEnabled(true);
				} else {
					speakButton.setImageResource(R.drawable.speak_disable_src);
					speakButton.setFocusable(false);
					speakButton.setEnabled(false);
				}
			}
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// the last generated definition view
			EditText tempEdit1 = (EditText) previewLayout
					.findViewById(DreyeHelper.viewIdCounter + 1000 - 1);
			if (tempEdit1 != null && tempEdit1.isFocused()) {
				if (speakAvailable && DreyeHelper.getDirection() == 0) {
					speakButton.setImageResource(R.drawable.speak_src);
					speakButton.setFocusable(false);
					speakButton.setEnabled(true);
				} else {
					speakButton.setImageResource(R.drawable.speak_disable_src);
					speakButton.setFocusable(false);
					speakButton.setEnabled(false);
				}
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	KeyEvent enterEvent;

	TextToSpeech tts = null;

	/**
	 * Field initializers run during construction, before onCreate, so every listener below already
	 * exists when onCreate attaches it. deleteListener and showInputListener are two separate
	 * ShowInputClickListener objects.
	 */
	private View.OnClickListener deleteListener = new ShowInputClickListener(
			this);

	View.OnClickListener speakSelectionListener = new SpeakSelectionClickListener(this);
	View.OnClickListener showInputListener = new ShowInputClickListener(this);
	public View.OnKeyListener keyListener = new CenterEnterKeyListener(this);
	public View.OnClickListener clickListener = new SpeakIconClickListener(this);
	TextWatcher textWatcher = new SearchTextWatcher(this);

	View.OnClickListener playWordListener = new PlayWordClickListener(this);
	public View.OnClickListener invokeUpdateListener = new InvokeUpdateClickListener(
			this);
	View.OnClickListener addNewWordListener = new AddNewWordClickListener(
			this);
	View.OnClickListener playTtsVoice3Listener = new PlayTtsVoice3Listener(
			this);
	View.OnClickListener playTtsVoice14Listener = new PlayTtsVoice14Listener(
			this);
	View.OnClickListener playTtsVoice15Listener = new PlayTtsVoice15Listener(
			this);
	View.OnClickListener playTtsVoice11Listener = new PlayTtsVoice11Listener(
			this);

	AdapterView.OnItemClickListener itemClickListener = new DefineItemClickListener(
			this);

	View.OnFocusChangeListener focusListener = new DefineFocusListener(this);

	AdapterView.OnItemSelectedListener itemSelectedListener = new DefineSpinnerSelectListener(
			this);

	TextWatcher mirrorTextWatcher = new MirrorTextWatcher(this);

	android.view.View.OnKeyListener enterConsumeKeyListener = new EnterConsumeKeyListener(
			this);

	View.OnKeyListener enterKeyListener = new EnterKeyListener(this);
	final Handler handler = new Handler();
	final Runnable updateTask = new NoOpRunnable(this);

	public String pendingText = "";

	View.OnClickListener noOpClickListener = new DefineNoOpClickListener(
			this);
	
	private com.evmelin.dreye.PlaceholderHolder placeholderHolder = null;
	final private int placeholderCount = 0;

	/**
	 * Activity.onTouchEvent is called only for touches that no view consumed, so restoreSelection
	 * runs for those touches before the default processing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DreyeHelper.restoreSelection();
		return super.onTouchEvent(event);
	}
}
