/*
 * Lets a Unity game copy and paste plain text through the Android clipboard. It finds the running
 * Unity activity by reading a static field through reflection, caches it, and uses it to reach the
 * clipboard service.
 */
package com.cy.tbmoba;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MainActivity {
	private Activity _activity;

	// Get the current Unity activity:
	Activity getActivity() {

		// A failed lookup leaves _activity null, so the reflection is tried again on the next
		// call.
		if (_activity == null) {

			// Get class:
			Class<?> classtype;

			// Find the activity:
			try {
				classtype = Class.forName("com.unity3d.player.UnityPlayer");
				_activity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
			}
			catch (ClassNotFoundException |
					IllegalAccessException |
					NoSuchFieldException e) {
			}
		}
		return _activity;
	}

	public void onClickCopy(String accid) {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Label", accid);
		clipboard.setPrimaryClip(clip);
	}

	public String  onClickPaste() {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

		// 通过 getPrimaryClip () 取得 ClipData。
		ClipData clipData = clipboard.getPrimaryClip();
		// Empty clipboard: nothing to paste
		if (clipData == null || clipData.getItemCount() == 0) {
			return "";
		}
		// Only the first clip item is read, and coerceToText turns non-text items into text.
		return clipData.getItemAt(0).coerceToText(getActivity().getApplicationContext()).toString();
	}

	public int Add(int a,int b) {
		return a+b;
	}
}
