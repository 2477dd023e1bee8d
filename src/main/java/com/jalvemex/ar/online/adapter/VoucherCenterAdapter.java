/*
 * Renders recharge packages as rows that show the price in yuan and the number of bonus uses,
 * highlighting any package whose click flag is set.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.VoucherBean;

import java.util.List;

/**
 * 充值套餐：金额和赠送次数，选中的套餐高亮
 */
public class VoucherCenterAdapter extends BaseAdapter {

    private Context context;
    private List<VoucherBean.DataBean.PayListBean> list;

    public VoucherCenterAdapter(Context context, List<VoucherBean.DataBean.PayListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher_center, parent, false);
        }
        // Both views are looked up on every call, since no holder is cached on the row.
        TextView price = convertView.findViewById(R.id.item_voucher_center_price_tv);
        TextView give = convertView.findViewById(R.id.item_voucher_center_give_tv);
        VoucherBean.DataBean.PayListBean item = list.get(position);
        price.setText(item.getPaySum() + "元");
        give.setText("赠送" + item.getGiveSum() + "次");
        // Both text colors and the background are set on every bind, so a recycled row never keeps
        // the highlight of the item it showed before. A set flag gives white text on a colored
        // fill; otherwise the row gets dark text on white.
        int color = item.isClick() ? 0xFFFFFFFF : 0xFF333333;
        price.setTextColor(color);
        give.setTextColor(color);
        convertView.setBackgroundColor(item.isClick() ? 0xFFFF6600 : 0xFFFFFFFF);
        return convertView;
    }
}
