/*
 * Opens a web dictionary lookup for the current status text. It builds a query URL from the
 * DictDreyeWebSite string resource, the encoded word and a codepage id, then hands the URL to the
 * system as a view intent.
 */
package com.evmelin.dreye.htc;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;

final class OpenWebSiteClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		try {
			String searchWord = DreyeHelper.statusText;
			String codepageStringID = "01";
			if (DreyeHelper.lastValue != 0) {
				codepageStringID = "03";
				// When lastValue is not 0, the word is sent as percent-encoded UTF-8 bytes.
				byte searchWordBytes[] = searchWord.getBytes("UTF-8");
				searchWord = "";
				int len = searchWordBytes.length;
				for (int i = 0; i < len; i++) {
					// 0x100 keeps a leading zero, so the last two digits are the byte's.
					String hexStr = Integer.toHexString(0x100 | (searchWordBytes[i] & 0xff));
					// Each byte becomes three characters: "é" gives bytes C3 A9 and so "%c3%a9",
					// in lower case as toHexString returns it.
					searchWord += "%" + hexStr.substring(hexStr.length() - 2);
				}
			} else
				searchWord = Uri.encode(searchWord);
			String urlStr = DreyeHelper.activity.getString(R.string.DictDreyeWebSite) + "?w=" + searchWord + 
				"&hidden_codepage=" + codepageStringID + 
				"&ua=dc_cont&project=nd";
			Uri uri = Uri.parse(urlStr);
			Intent it = new Intent();
			it.setAction("android.intent.action.VIEW");
			it.setData(uri);
			DreyeHelper.activity.startActivity(it);
		} catch (UnsupportedEncodingException e) {
			Log.e("Dr.eye", "e104: Unsupported encoding exception - " + e.toString());
			e.printStackTrace();
		}
	}
}
