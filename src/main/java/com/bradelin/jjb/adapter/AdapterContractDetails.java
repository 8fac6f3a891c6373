/*
 * Binds the payment entries of a contract detail to list rows, each with an image loaded by Glide
 * from the entry's pic, the entry's name, and its value followed by the same name. Rows are
 * recycled through a ViewHolder kept as the view's tag, and each image load clears Glide's memory
 * cache and skips its disk cache.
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
import com.bradelin.jjb.bean.WalletContractDetailsBean;
import com.bradelin.jjb.unit.Function;

import java.util.ArrayList;
import java.util.List;

public class AdapterContractDetails extends BaseAdapter {

    private Context mContext;
    private List<WalletContractDetailsBean.ResultBean.PaysBean> vListData = new ArrayList<>();

    public AdapterContractDetails(Context Context,List<WalletContractDetailsBean.ResultBean.PaysBean> listDataS) {
        this.vListData = listDataS;
        mContext = Context;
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

    /**
     * The lint warnings for inflating with a null parent and for colour resources are suppressed
     * for this method.
     */
    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_walletcontractdetails, null);
            holder.linMain = (LinearLayout) view.findViewById(R.id.lin_main);
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_img);
            holder.tvSyl = (TextView) view.findViewById(R.id.tv_code);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null pic becomes the text "null" before it is handed to Glide; failures in building
        // the request are printed and the text below is still set.
        String pic = "" + vListData.get(position).getPic();
        try {
            Glide.get(mContext).clearMemory();
            DrawableTypeRequest load = Glide.with(mContext)
                    .load("" + pic);
            load.error(R.mipmap.imgerr);
            load.diskCacheStrategy(DiskCacheStrategy.NONE);
            load.into(holder.ivImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvSyl.setText(""+vListData.get(position).getName());
        // The value is turned into a string before cleanZero, and the result is joined to the name
        // with no space, so the name appears both in tvSyl and as the suffix here.
        String num = Function.cleanZero(vListData.get(position).getValue()+"");
        holder.tvNum.setText(""+num+vListData.get(position).getName());
        return view;
    }

    class ViewHolder {
        LinearLayout linMain;
        ImageView ivImg;
        TextView tvSyl;
        TextView tvNum;
    }
}
