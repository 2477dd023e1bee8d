/*
 * Shows a centered notice from arrive_hint_dialog_layout whose only control, mQuit, closes it, so
 * no outside listener is involved. The Dialog is built once in the constructor and reused by
 * showDialog(), and getDialog() exposes it so callers can attach their own hooks or settings.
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

public class ArriveHintDialog{
	private Dialog dialog;
	private Window window;
	private TextView mQuit;
	public ArriveHintDialog(Context context) {
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.listDialogAnim);
        View view = View.inflate(context, R.layout.arrive_hint_dialog_layout, null);
        mQuit = view.findViewById(R.id.arrive_hint_dialog_tv);
        // The content width is the display width in pixels minus 300, which leaves 150 px on each
        // side. For example, a 1080 px wide display gives 780 px.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 300,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        mQuit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				dismiss();
			}
		});
	}
	public void showDialog(){
		if(dialog!=null){
			// The cancel flags are reapplied on each show because getDialog() lets other code
			// change them between showings.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
	public void dismiss(){
		// Because of the isShowing check, a second dismiss, for example after a tap on mQuit, is a
		// no-op.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	public Dialog getDialog() {
		return dialog;
	}
	
}
