/*
 * A self-contained centered prompt from ask_login_dialog_layout that needs no caller listener.
 * mQuit just closes it, while mSure opens LoginActivity and then closes it. Construction wires
 * everything, and showDialog() only resets the cancel flags and shows, so the same instance can be
 * shown again after either button.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.LoginActivity;

public class AskLoginDialog {
	private Dialog dialog;
	private Window window;
	private TextView mQuit, mSure;

	/**
	 * context is final because the mSure click handler captures it to launch LoginActivity. It
	 * should be an Activity, since the Intent carries no new-task flag.
	 */
	public AskLoginDialog(final Context context) {

		dialog = new Dialog(context, R.style.progress_Dialog);
		window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		window.setWindowAnimations(R.style.listDialogAnim);
		View view = View.inflate(context, R.layout.ask_login_dialog_layout,
				null);
		mQuit = view
				.findViewById(R.id.ask_login_dialog_layout_no);
		mSure = view
				.findViewById(R.id.ask_login_dialog_layout_yes);
		// The width is the display width minus 100 px, which gives 50 px side margins.
		dialog.addContentView(view, new LinearLayout.LayoutParams(dialog
				.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		mQuit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dismiss();
			}
		});
		mSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The activity is started before dismiss() is called. If startActivity throws, the
				// dismiss below is skipped and the dialog stays open.
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
				dismiss();
			}
		});
	}

	public void showDialog() {
		if (dialog != null) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	public void dismiss() {
		// Repeated calls are harmless because only a showing dialog is dismissed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

}
