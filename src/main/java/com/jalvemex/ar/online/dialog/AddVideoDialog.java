/*
 * Builds a bottom-anchored action sheet from add_video_popwindows_layout with five text options.
 * All of them, including mImageVideo and the mDelete option inside mLay, go to one caller listener
 * that identifies them by view id and must close the sheet with dismiss(). Setup happens once in
 * the constructor, and showDialog(int) only chooses whether mLay is visible before showing the
 * same Dialog again.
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
import com.jalvemex.ar.online.utils.Definition;

public class AddVideoDialog implements Definition{
	private Dialog dialog;
	private Window window;
	private LinearLayout mLay;
	public AddVideoDialog(Context context,OnClickListener listener) {
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity together with ActionSheetDialogAnimation gives the sheet its bottom
        // placement; the params must be reapplied with setAttributes.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = View.inflate(context, R.layout.add_video_popwindows_layout, null);
        TextView mTakeVideo = view.findViewById(R.id.add_video_dialog_take_video_tv);
        TextView mVideoList = view.findViewById(R.id.add_video_dialog_video_tv);
        TextView mQuit = view.findViewById(R.id.add_video_dialog_quit_tv);
        TextView mDelete = view.findViewById(R.id.add_video_dialog_delete_tv);
        TextView mImageVideo = view.findViewById(R.id.add_video_dialog_image_video_tv);
        mLay = view.findViewById(R.id.add_video_dialog_delete_lay);
        mTakeVideo.setOnClickListener(listener);
        mVideoList.setOnClickListener(listener);
        mQuit.setOnClickListener(listener);
        mImageVideo.setOnClickListener(listener);
        mDelete.setOnClickListener(listener);
        // The content takes the full window width and only as much height as its five rows need.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
	}
	public void showDialog(int type){
		if(dialog!=null){
			// Passing -1 hides the mLay row and its mDelete option. Any other number shows it, and
			// the choice is re-evaluated on every call.
			if(type == -1){
				mLay.setVisibility(View.GONE);
			}else{
				mLay.setVisibility(View.VISIBLE);
			}
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
	public void dismiss(){
		// Only a dialog that is currently showing is dismissed, so extra calls are harmless.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
