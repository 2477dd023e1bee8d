/*
 * Offers three choices in a centered dialog from choose_genter_dialog_layout, all routed to one
 * listener supplied by the caller, and marks the current choice by colour when shown.
 * showDialog(choose) paints the matching option in main_style_color and the other two in
 * text_title, then shows the same Dialog built in the constructor. The dialog does not close on a
 * click, so the listener must call dismiss().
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

public class ChooseGenderDialog{
	private Dialog dialog;
	private Window window;
	private TextView mNan;
	private TextView mNv;
	private TextView mWei;
	/**
	 * Kept for the colour lookups in showDialog, which runs after the constructor.
	 */
	private Context context;
	public ChooseGenderDialog(Context context,OnClickListener listener) {
		
		this.context = context;
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.listDialogAnim);
        View view = View.inflate(context, R.layout.choose_genter_dialog_layout, null);
        mNan = view.findViewById(R.id.choose_genter_dialog_nan_tv);
        mNv  = view.findViewById(R.id.choose_genter_dialog_nv_tv);
        mWei = view.findViewById(R.id.choose_genter_dialog_wei_tv);
        // The content width is the display width minus 100 px, for example 980 px on a 1080 px
        // wide display.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        mNan.setOnClickListener(listener);
        mNv.setOnClickListener(listener);
        mWei.setOnClickListener(listener);
	}
	/**
	 * choose must not be null, since equals is called on it. Matching is exact: "男" highlights
	 * mNan, "女" highlights mNv and "保密" highlights mWei. Any other string skips all three branches
	 * and leaves the colours from the previous showing, or the layout's own colours on the first
	 * showing.
	 */
	public void showDialog(String choose){
		if(dialog!=null){
			if(choose.equals("男")){
				mNan.setTextColor(context.getResources().getColor(R.color.main_style_color));
				mNv.setTextColor(context.getResources().getColor(R.color.text_title));
				mWei.setTextColor(context.getResources().getColor(R.color.text_title));
			}else if(choose.equals("女")){
				mNan.setTextColor(context.getResources().getColor(R.color.text_title));
				mNv.setTextColor(context.getResources().getColor(R.color.main_style_color));
				mWei.setTextColor(context.getResources().getColor(R.color.text_title));
			}else if(choose.equals("保密")){
				mNan.setTextColor(context.getResources().getColor(R.color.text_title));
				mNv.setTextColor(context.getResources().getColor(R.color.text_title));
				mWei.setTextColor(context.getResources().getColor(R.color.main_style_color));
			}
			// Unlike the other prompts, this show does not reset the cancel flags, so a change
			// made through getDialog() stays in effect.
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
