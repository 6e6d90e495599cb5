/*
 * Shows an About dialog when its view is clicked. It reads this app's version name from the
 * package manager, formats it into the about_info string, and shows the result with a Done button
 * that is made unfocusable.
 */
package com.evmelin.dreye.htc;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.Button;

final class AboutClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	AboutClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View view) {
		String versionName = null;
		PackageManager pm = DreMainView.currentActivity.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo("com.evmelin.dreye.htc", 1);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			Log.e("Dr.eye", "e73: Get package info error - " + e.toString());
			e.printStackTrace();
		}
		String info = mainView.getString(R.string.about_info, new Object[] { versionName });
		AlertDialog dialog = (new AlertDialog.Builder(mainView)).setPositiveButton(mainView.getString(R.string.done), new AboutDialogOkListener(this)).setTitle(R.string.about).setMessage(info).show();
		// -1 is DialogInterface.BUTTON_POSITIVE, the Done button; it is looked up after show() so
		// that the dialog's buttons exist.
		Button button = dialog.getButton(-1);
		button.setFocusable(false);
	}
}
