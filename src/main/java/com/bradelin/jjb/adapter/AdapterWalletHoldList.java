/*
 * Binds each ConsBean of one WalletHoldListBean result to a row of item_walletholdlist, showing
 * its ccode and createtime as plain text. It follows the same pattern as AdapterWalletHold: the
 * list is held by reference, and a ViewHolder in the view tag saves repeated lookups on recycled
 * rows.
 */
package com.bradelin.jjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.bean.WalletHoldListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contracts of one held device: contract code and creation time.
 */
public class AdapterWalletHoldList extends BaseAdapter {

    private Context mContext;
    private List<WalletHoldListBean.ResultBean.ConsBean> vData = new ArrayList<>();

    public AdapterWalletHoldList(Context Context, List<WalletHoldListBean.ResultBean.ConsBean> dataSB) {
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
        // Row ids are positions, so an id names whatever row sits at that index now.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_walletholdlist, null);
            holder.tvCode = (TextView) view.findViewById(R.id.tv_code);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvCode.setText("" + vData.get(i).getCcode());
        // The time string is shown as it was set, with no date parsing; the "" + step turns a null
        // into the text null.
        holder.tvTime.setText("" + vData.get(i).getCreatetime());
        return view;
    }

    class ViewHolder {
        TextView tvCode;
        TextView tvTime;
    }
}
