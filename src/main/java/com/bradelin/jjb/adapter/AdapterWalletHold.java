/*
 * Binds each WalletHoldBean.ResultBean in a list to one row of item_wallethold, showing its code
 * and its count through the hold_count string. Recycled row views carry a ViewHolder in their tag,
 * so the two TextViews are looked up only when a row is first inflated.
 */
package com.bradelin.jjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.bean.WalletHoldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists devices with contracts (held or turned out): the device code and its count of contracts.
 */
public class AdapterWalletHold extends BaseAdapter {

    private Context mContext;
    private List<WalletHoldBean.ResultBean> vData = new ArrayList<>();

    public AdapterWalletHold(Context Context, List<WalletHoldBean.ResultBean> dataSB) {
        // Holds the caller's list by reference, so changes to it show only after
        // notifyDataSetChanged.
        this.vData = dataSB;
        mContext = Context;
    }

    @Override
    public int getCount() {
        return vData.size();
    }

    @Override
    public Object getItem(int i) {
        return vData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_wallethold, null);
            holder.tvCode = (TextView) view.findViewById(R.id.tv_code);
            holder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvCode.setText("" + vData.get(i).getCode());
        // The count is a format argument of hold_count, so that resource's placeholder sets the
        // wording; a null count becomes the text null.
        holder.tvCount.setText(mContext.getString(R.string.hold_count, "" + vData.get(i).getCount()));
        return view;
    }

    class ViewHolder {
        TextView tvCode;
        TextView tvCount;
    }
}
