/*
 * Builds a bottom-anchored action sheet from add_photo_popwindows_layout. Its four options,
 * including the one inside mLay, all go to a single caller listener that must switch on view id
 * and call dismiss() itself, because the sheet never closes on an option click. The Dialog is
 * created once in the constructor, and each showDialog(int) call reuses it, changing only whether
 * the mLay row appears.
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

public class AddPhotoDialog implements Definition{
	private Dialog dialog;
	private Window window;
	private LinearLayout mLay;
	public AddPhotoDialog(Context context,OnClickListener listener) {
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The gravity must be written back through setAttributes. Changing the returned params
        // alone would not reposition the window.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = View.inflate(context, R.layout.add_photo_popwindows_layout, null);
        TextView mTakePhoto = view.findViewById(R.id.add_photo_dialog_take_photo_tv);
        TextView mPhotoList = view.findViewById(R.id.add_photo_dialog_phone_photo_tv);
        TextView mQuit = view.findViewById(R.id.add_photo_dialog_quit_tv);
        TextView mDelete = view.findViewById(R.id.add_photo_dialog_delete_tv);
        mLay = view.findViewById(R.id.add_photo_dialog_delete_lay);
        mTakePhoto.setOnClickListener(listener);
        mPhotoList.setOnClickListener(listener);
        mQuit.setOnClickListener(listener);
        mDelete.setOnClickListener(listener);
        // The content spans the full window width and wraps its height, so the sheet is as tall as
        // its rows.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
	}
	public void showDialog(int type){
		if(dialog!=null){
			// A type of -1 hides the row that holds mDelete, and every other value shows it. The
			// visibility is set on every call, so an earlier hidden state never carries over.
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
		// Dismissing twice, or before showing, does nothing because of this check.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
