/*
 * Binds transfer records to list rows showing a code, a creation time and a direction label. Type
 * "2" is labelled as recycled in yellow; for other types the record's old phone is compared with
 * the phone in UserCache to label it outgoing in red or incoming in green.
 */
package com.bradelin.jjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.bean.WalletAdminBean;
import com.bradelin.jjb.data.UserCache;

import java.util.ArrayList;
import java.util.List;

public class AdapterWalletAdmin extends BaseAdapter {

    private Context mContext;
    private List<WalletAdminBean.ResultBean.TxsBean> vData = new ArrayList<>();

    /**
     * The list is kept by reference and must not be null, since getCount calls size on it.
     */
    public AdapterWalletAdmin(Context Context, List<WalletAdminBean.ResultBean.TxsBean> dataSB) {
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
        // A new row is inflated only when no recycled view is given; otherwise the holder saved in
        // the tag supplies the three text views.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_walletadmin, null);
            holder.tvCode = (TextView) view.findViewById(R.id.tv_code);
            holder.tvState = (TextView) view.findViewById(R.id.tv_state);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvCode.setText(""+vData.get(i).getCcode());
        holder.tvTime.setText(""+vData.get(i).getCreateTime());
        // A null old phone becomes the text "null" before the comparison below.
        String oldPhone = "" +vData.get(i).getOld_phone();
        // The type is compared without conversion, so a null type throws NullPointerException
        // here.
        if (vData.get(i).getType().equals("2")){
            holder.tvState.setText(""+mContext.getString(R.string.recycle));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.tvyell));
        }else {
            // the sender's phone tells outgoing from incoming transfers
            if (oldPhone.equals(UserCache.getPhone())) {
                holder.tvState.setText(""+mContext.getString(R.string.turnout));
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.txtred));
            } else {
                holder.tvState.setText(""+mContext.getString(R.string.turninto));
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.txtlv));
            }
        }
        holder.tvTime.setText(""+vData.get(i).getCreateTime());
        return view;
    }

    class ViewHolder {
        TextView tvCode;
        TextView tvState;
        TextView tvTime;
    }
}
