/*
 * On a long press, copies the current text to the system clipboard as a plain-text clip and
 * confirms with a short toast.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 长按复制内容的文本框
 */
public class CusTextView extends TextView {

	public CusTextView(Context context) {
		this(context, null);
	}

	public CusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("text", getText()));
				Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
				// Returning true consumes the long press, so no further long-click handling, such
				// as a context menu, follows.
				return true;
			}
		});
	}
}
