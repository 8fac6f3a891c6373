/*
 * Binds wallet balance entries to list rows, each showing a coin image loaded by Glide from the
 * entry's pic and the entry's name as text. Rows are recycled through a ViewHolder stored in the
 * view's tag, and every image load clears Glide's memory cache and skips its disk cache, so images
 * are fetched on each bind.
 */
package com.bradelin.jjb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradelin.jjb.R;
import com.bradelin.jjb.bean.WalletBalanceBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterWalletBalance extends BaseAdapter {
    private static final String TAG = "AdapterWarehouse";
    private Context mContext;
    private List<WalletBalanceBean.ResultBean> vListData = new ArrayList<>();

    /**
     * The caller's list replaces the empty default and is read directly by getCount, getItem and
     * getView, so it must not be null.
     */
    public AdapterWalletBalance(Context mContext,List<WalletBalanceBean.ResultBean> listData) {
        this.vListData = listData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return vListData.size();
    }

    @Override
    public Object getItem(int i) {
        return vListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_walletbalance, null);
            holder.linMain = (LinearLayout) view.findViewById(R.id.lin_main);
            holder.ivSyl = (ImageView) view.findViewById(R.id.iv_syl);
            holder.tvSyl = (TextView) view.findViewById(R.id.tv_symbol);
            holder.ivMore = (ImageView) view.findViewById(R.id.iv_more);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Null name or pic values become the text "null"; the name is shown as is and the pic
        // string is passed to Glide.
        String name = "" + vListData.get(position).getName();
        String pic = "" + vListData.get(position).getPic();
        try {
            Glide.get(mContext).clearMemory();
            DrawableTypeRequest load = Glide.with(mContext)
                    .load("" + pic);
            // On a failed load Glide shows imgerr; exceptions while building the request are
            // printed and the name is still set.
            load.error(R.mipmap.imgerr);
            load.diskCacheStrategy(DiskCacheStrategy.NONE);
            load.into(holder.ivSyl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvSyl.setText(""+name);
        return view;
    }

    class ViewHolder {
        LinearLayout linMain;
        ImageView ivSyl;
        TextView tvSyl;
        ImageView ivMore;
    }

}
