/*
 * Builds a bottom-anchored action sheet from add_comment_popwindows_layout. All four text options
 * report to one OnClickListener supplied by the caller, so the caller tells them apart by view id
 * and must call dismiss() itself after handling a click. The constructor does all setup once, and
 * showDialog(int) only toggles the mLay row and shows the same Dialog again, so one instance can
 * be reused.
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

public class AddCommentDialog implements Definition{
	private Dialog dialog;
	private Window window;
	private LinearLayout mLay;
	public AddCommentDialog(Context context,OnClickListener listener) {
		
		dialog = new Dialog(context,R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity.BOTTOM pins the window to the bottom edge of the screen, and the params object
        // is written back with setAttributes so the change takes effect.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = View.inflate(context, R.layout.add_comment_popwindows_layout, null);
        TextView mComment = view.findViewById(R.id.add_comment_dialog_comment_tv);
        TextView mReport = view.findViewById(R.id.add_comment_dialog_report_tv);
        TextView mQuit = view.findViewById(R.id.add_comment_dialog_quit_tv);
        TextView mDelete = view.findViewById(R.id.add_video_dialog_delete_tv);
        mLay = view.findViewById(R.id.add_video_dialog_delete_lay);
        mComment.setOnClickListener(listener);
        mReport.setOnClickListener(listener);
        mQuit.setOnClickListener(listener);
        mDelete.setOnClickListener(listener);
        // A FILL_PARENT width and a WRAP_CONTENT height make the sheet span the window and grow
        // only as tall as its options.
        dialog.addContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
	}
	public void showDialog(int type){
		if(dialog!=null){
			// Only -1 hides the mLay row. Any other value, such as 0 or 1, shows it.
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
		// The isShowing guard makes dismiss() a no-op on a dialog that is hidden or was never
		// shown.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
