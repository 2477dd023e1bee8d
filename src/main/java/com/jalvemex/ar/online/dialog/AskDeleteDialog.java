/*
 * Turns the bind prompt layout into a delete confirmation. After inflating ask_bind_dialog_layout
 * it relabels mRegister to "删除" in back_red and mBind to "取消", keeping their original view ids.
 * The caller's listener must therefore check ask_bind_dialog_register_tv for the delete action and
 * ask_bind_dialog_bind_tv for the other button, and it must dismiss the dialog itself because
 * neither click closes it.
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

public class AskDeleteDialog{
	private Dialog dialog;
	private Window window;
	private TextView mText;
	private TextView mRegister;
	private TextView mBind;
	public AskDeleteDialog(Context context,OnClickListener listener) {
		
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
        // The relabelling runs once, after inflation and before the view is attached, so every
        // showing carries this wording instead of the layout's declared text.
        mRegister.setText("删除");
        mRegister.setTextColor(context.getResources().getColor(R.color.back_red));
        mBind.setText("取消");
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        mRegister.setOnClickListener(listener);
        mBind.setOnClickListener(listener);
	}
	/**
	 * text sets the prompt on each showing. type decides only whether an outside touch cancels,
	 * because back-key cancel is forced on every call.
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
		// The isShowing check makes this a no-op when the dialog is already closed.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	public Dialog getDialog() {
		return dialog;
	}
	
}
