/*
 * Asks the user to confirm a phone call. The constructor only builds the centered
 * ask_hint_dialog_layout window, and showDialog(text, type, phone) sets the message, the
 * outside-touch rule and fresh click handlers before showing. mQuit closes the dialog, and mSure
 * sends an ACTION_CALL intent for the number and then closes it. Because the handlers are attached
 * only in showDialog, the buttons do nothing before the first call.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.ar.online.R;

public class AskPhoneDialog {
	private Dialog dialog;
	private Window window;
	private TextView mText;
	private TextView mQuit;
	private TextView mSure;
	/**
	 * Kept so the mSure handler can start the call intent long after the constructor has returned.
	 */
	private Context context;
	private String phone;
	public AskPhoneDialog(Context context) {
		
		this.context = context;
		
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
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
	}
	public void showDialog(String text,boolean type,final String phone){
		if(dialog!=null){
			mText.setText(text);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(type);
			// The handlers are rebuilt on every call, so each one captures the phone value of the
			// latest showing. The same instance can therefore be reused for a different number.
			mQuit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					dismiss();
				}
			});
			mSure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// ACTION_CALL dials directly and needs the CALL_PHONE permission. A
					// SecurityException, or no app to handle the intent, ends in the empty catch,
					// and the dialog still closes below.
					try{
						//调用系统的拨号服务实现电话拨打功能
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
						context.startActivity(intent);
					}catch(Exception e){
					}
					dismiss();
				}
			});
			dialog.show();
		}
	}
	public void dismiss(){
		// Closes only a showing dialog, so it is safe to call from both button handlers and
		// elsewhere.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	public Dialog getDialog() {
		return dialog;
	}
	
}
