/*
 * Starts the app as the home screen would, by sending the launcher intent to DreEntryView in a
 * Robolectric activity and letting the main looper run. It then prints what the user would see:
 * which activity is in front, any activity it started, every visible text in its window, the
 * latest toast and the texts of a dialog still showing.
 */
package com.evmelin.dreye.htc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the home screen. Launches DreEntryView with the MAIN/LAUNCHER intent on
 * Robolectric's default device, lets the main looper run and prints what the user then sees.
 * Not part of the test run (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.evmelin.dreye.htc", DreEntryView.class.getName());
		Activity activity = Robolectric.buildActivity(DreEntryView.class, intent).setup().get();
		// Runs the messages posted to the main looper during setup, so toasts, dialogs and started
		// activities exist before they are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Activity in front: " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		// Taking the next started activity also removes it from the shadow's queue.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null)
			System.out.println("It started: " + next.getComponent().getClassName());
		printTexts(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// getLatestDialog may return a dialog that was already dismissed, so its texts are printed
		// only while it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			printTexts(dialog.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first and prints non-empty TextView texts in layout order. An
	 * invisible or gone view is skipped together with all of its children.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("Text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
