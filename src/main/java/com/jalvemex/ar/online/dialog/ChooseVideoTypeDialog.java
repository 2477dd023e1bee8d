/*
 * Shows a bottom-anchored dialog that spans the screen width and lists video categories in a
 * ListView. The caller's OnItemClickListener is attached to the list, so item clicks are handled
 * outside this class. The caller fills the list with setData and opens the dialog with showDialog.
 * The inner adapter reads this dialog's own list field, so setData replaces that list's contents
 * in place and then tells the adapter to redraw.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.VideoTypeBean;
import com.jalvemex.ar.online.utils.Definition;

import java.util.ArrayList;
import java.util.List;

/**
 * Used 底部弹出弹窗--选择当前展示的视频类型
 */
public class ChooseVideoTypeDialog implements Definition {

    private Context context;
    private Dialog dialog;
    private Window window;

    private final VideoTypeAdapter adapter;
    /**
     * Backing data owned by this dialog and read directly by the adapter; it is never reassigned,
     * only cleared and refilled by setData.
     */
    private final List<VideoTypeBean.DataBean.CategoryListBean> list;

    public ChooseVideoTypeDialog(Context context, AdapterView.OnItemClickListener listener) {

        dialog = new Dialog(context, R.style.progress_Dialog);// 创建Dialog并设置样式主题
        window = dialog.getWindow();

        this.context = context;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        View layout = View.inflate(context, R.layout.choose_video_type_popwindows_layout, null);

        list = new ArrayList<>();
        adapter = new VideoTypeAdapter();

        ListView mListView = layout.findViewById(R.id.choose_video_type_layout_lv);

        // Clicks are handed straight to the caller, who receives the row position and can index
        // the same data it passed to setData.
        mListView.setOnItemClickListener(listener);
        mListView.setAdapter(adapter);
        // The width is the full default display width in pixels, so the bottom sheet spans the
        // screen; the height wraps the list.
        dialog.addContentView(layout, new LinearLayout.LayoutParams(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

    }

    public void showDialog() {

        if (dialog != null) {

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Copies the given elements into the internal list instead of keeping the caller's list, so
     * later additions or removals on the argument are not shown until setData is called again.
     */
    public void setData(List<VideoTypeBean.DataBean.CategoryListBean> list) {

        // Clearing first makes each call a full replacement: calling with [A, B] and then with [C]
        // leaves only [C] on screen.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    /**
     * Adapter position maps directly to the index in list, and row views are reused through a
     * ViewHolder stored as the view's tag.
     */
    class VideoTypeAdapter extends BaseAdapter {

        /**
         * Holds the holder of the row bound most recently; each getView call overwrites it before
         * using it.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A null convertView means there is no recycled row, so a new row is inflated and its
            // holder is built once; recycled rows reuse the tagged holder and skip findViewById.
            if (convertView == null) {

                convertView = View.inflate(context, R.layout.video_type_item_layout, null);
                holder = new ViewHolder();
                holder.mTv = convertView.findViewById(R.id.video_type_item_name_tv);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            holder.mTv.setText("" + list.get(position).getName());

            return convertView;
        }

        class ViewHolder {

            TextView mTv;
        }
    }
}
