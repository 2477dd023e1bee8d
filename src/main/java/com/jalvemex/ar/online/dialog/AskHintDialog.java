/*
 * Shows a centered yes/no prompt from ask_hint_dialog_layout. The caller sets the message when
 * showing it and receives clicks on mQuit and mSure through one shared listener, matching them by
 * view id. The buttons do not close the dialog themselves, so the listener decides when to call
 * dismiss().
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.ar.online.R;

public class AskHintDialog{
	private Dialog dialog;
	private Window window;
	private TextView mText;
	private TextView mQuit;
	private TextView mSure;
	public AskHintDialog(Context context,OnClickListener listener) {
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.listDialogAnim);
        View view = View.inflate(context, R.layout.ask_hint_dialog_layout, null);
        mText = view.findViewById(R.id.ask_call_dialog_layout_text);
        mQuit  = view.findViewById(R.id.ask_call_dialog_layout_no);
        mSure = view.findViewById(R.id.ask_call_dialog_layout_yes);
        // The content is 100 px narrower than the display, for example 980 px on a 1080 px wide
        // screen, which leaves a 50 px margin on each side.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        mQuit.setOnClickListener(listener);
        mSure.setOnClickListener(listener);
	}
	/**
	 * The message is replaced on every call. type sets only outside-touch cancelling, and it is
	 * reapplied each time, so a value from an earlier showing never lingers.
	 */
	public void showDialog(String text,boolean type){
		if(dialog!=null){
			mText.setText(text);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(type);
			dialog.show();
		}
	}
	public void dismiss(){
		// Guarded so that closing a dialog that is not showing does nothing.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	public Dialog getDialog() {
		return dialog;
	}
	
}
