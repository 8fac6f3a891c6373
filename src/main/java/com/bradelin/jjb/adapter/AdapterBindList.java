/*
 * Binds bound-address records to list rows, each showing two images loaded with Glide from the
 * picture and workpicture URLs plus the address code and symbol text. Every image load first
 * empties Glide's memory cache and turns off its disk cache, so each bind fetches the images
 * again. Errors while setting up a load are printed and the row still gets its text.
 */
package com.bradelin.jjb.adapter;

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
import com.bradelin.jjb.bean.BindListBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterBindList extends BaseAdapter {

    private Context mContext;
    private List<BindListBean.ResultBean.InfoBean> vData = new ArrayList<>();

    public AdapterBindList(Context Context, List<BindListBean.ResultBean.InfoBean> dataSB) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bindlist, null);

            holder.linMain = (LinearLayout) view.findViewById(R.id.lin_main);
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_syl);
            holder.ivState = (ImageView) view.findViewById(R.id.iv_state);
            holder.tvCode = (TextView) view.findViewById(R.id.tv_code);
            holder.tvSymbol = (TextView) view.findViewById(R.id.tv_symbol);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null picture becomes the text "null" and is still passed to Glide as the source.
        String vImg = "" +vData.get(position).getPicture();
        try {
            Glide.get(mContext).clearMemory();
            DrawableTypeRequest load = Glide.with(mContext)
                    .load("" + vImg);
            // The error image and cache strategy are set on the same request before into, which
            // starts the load into the view.
            load.error(R.mipmap.imgerr);
            load.diskCacheStrategy(DiskCacheStrategy.NONE);
            load.into(holder.ivImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same steps as the first image, this time from workpicture into the state image.
        String vImg2 = "" +vData.get(position).getWorkpicture();
        try {
            Glide.get(mContext).clearMemory();
            DrawableTypeRequest load = Glide.with(mContext)
                    .load("" + vImg2);
            load.error(R.mipmap.imgerr);
            load.diskCacheStrategy(DiskCacheStrategy.NONE);
            load.into(holder.ivState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvCode.setText(""+vData.get(position).getAddresscode());
        holder.tvSymbol.setText(""+vData.get(position).getSymbol());
        return view;
    }

    class ViewHolder {
        LinearLayout linMain;
        ImageView ivImg;
        ImageView ivState;
        TextView tvCode;
        TextView tvSymbol;
    }
}
