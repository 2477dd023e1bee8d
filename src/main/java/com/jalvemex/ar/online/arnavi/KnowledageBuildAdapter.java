/*
 * Binds each KnowBuildBean to an item_recy_arbuild row, writing its title and content into the
 * row's two text views; the list comes through BaseQuickAdapter's data methods.
 */
package com.jalvemex.ar.online.arnavi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvemex.ar.online.R;

public class KnowledageBuildAdapter extends BaseQuickAdapter<KnowBuildBean, BaseViewHolder> {


    public KnowledageBuildAdapter() {
        super(R.layout.item_recy_arbuild);

    }

    @Override
    protected void convert(BaseViewHolder helper, KnowBuildBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
    }

}
