/*
 * Binds each AR case entry to a list row, loading its image with Glide and showing its remark,
 * name and a clickable delete icon.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.BaseCaseBean;

public class MyBaseCaseAdapter extends BaseQuickAdapter<BaseCaseBean.DataBean.ArBean, BaseViewHolder> {

    /**
     * Stores the context in the inherited mContext field, which convert passes to Glide.
     */
    public MyBaseCaseAdapter(Context context) {
        super(R.layout.my_case_adpter_item_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCaseBean.DataBean.ArBean item) {
        ImageView itemLogoImageView = helper.getView(R.id.my_case_item_logo_iv);
        ImageView itemMakerPhotoImageView = helper.getView(R.id.my_case_item_maker_photo_civ);
        Glide.with(mContext).load(item.getImageUrl()).into(itemLogoImageView);
        // A null or empty remark clears the label, so a recycled row never keeps the previous
        // item's text.
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.my_case_item_collect_tv, "" + item.getRemark());
        } else {
            helper.setText(R.id.my_case_item_collect_tv, "");
        }
        helper.setText(R.id.my_case_item_maker_name_tv, item.getName());
        // Taps on the delete icon go to the adapter's item-child click listener, not the row
        // click.
        helper.addOnClickListener(R.id.my_case_item_maker_delete_iv);
    }
}
