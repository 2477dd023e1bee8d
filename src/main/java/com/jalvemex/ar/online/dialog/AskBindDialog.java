/*
 * Presents a centered two-button prompt from ask_bind_dialog_layout. The caller fills in the
 * message text when showing it and handles clicks on both mRegister and mBind through one shared
 * listener, telling them apart by view id. Neither button closes the dialog by itself, so the
 * listener must call dismiss().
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

public class AskBindDialog{
	private Dialog dialog;
	private Window window;
	private TextView mText;
	private TextView mRegister;
	private TextView mBind;
	public AskBindDialog(Context context,OnClickListener listener) {
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.listDialogAnim);
        View view = View.inflate(context, R.layout.ask_bind_dialog_layout, null);
        mText = view.findViewById(R.id.ask_bind_dialog_text_tv);
        mRegister  = view.findViewById(R.id.ask_bind_dialog_register_tv);
        mBind = view.findViewById(R.id.ask_bind_dialog_bind_tv);
        // The content width is the display width minus 100 px, for example 980 px on a 1080 px
        // wide display, which leaves 50 px margins.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        mRegister.setOnClickListener(listener);
        mBind.setOnClickListener(listener);
	}
	/**
	 * text replaces the message every time. type controls only whether an outside touch cancels
	 * the dialog, while cancelling with back stays enabled. Because the flag is set on every call,
	 * a false from one showing does not carry into the next.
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
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	public Dialog getDialog() {
		return dialog;
	}
	
}
