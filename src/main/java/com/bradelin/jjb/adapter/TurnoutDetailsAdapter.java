/*
 * Binds each CcodesBean to a row of item_turnoutdetails, showing its ccode, bindphone and outtime,
 * with its state passed through the turnout_state string. Each row's lin_main gets a click
 * listener that opens ActivityRecycleDetails with that row's phone and code in the extras. The
 * list is held by reference, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.bradelin.jjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.bean.ActivityTurnoutDetailsBean;
import com.bradelin.jjb.ui.wallet.ActivityRecycleDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists turned-out contracts: code, receiving phone, time and state. A tap opens the recycle screen
 * for that contract.
 */
public class TurnoutDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActivityTurnoutDetailsBean.ResultBean.CcodesBean> vData = new ArrayList<>();

    public TurnoutDetailsAdapter(Context Context, List<ActivityTurnoutDetailsBean.ResultBean.CcodesBean> dataSB) {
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

    /**
     * Called for each visible row; with a recycled view only the texts and the listener are reset,
     * so every value shown must be set here on each call, or stale values from another row stay.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_turnoutdetails, null);
            holder.linMain = (LinearLayout) view.findViewById(R.id.lin_main);
            holder.tvCode = (TextView) view.findViewById(R.id.tv_code);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvState = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Read once and made final so that the anonymous listener below can capture this row's
        // entry.
        final ActivityTurnoutDetailsBean.ResultBean.CcodesBean item = vData.get(i);
        holder.tvCode.setText("" + item.getCcode());
        holder.tvPhone.setText("" + item.getBindphone());
        holder.tvTime.setText("" + item.getOuttime());
        // The raw state string is the format argument of turnout_state; its value is not
        // translated here.
        holder.tvState.setText(mContext.getString(R.string.turnout_state, "" + item.getState()));
        // Set on every bind, so a recycled row opens the contract it now shows.
        holder.linMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityRecycleDetails.class);
                Bundle bundle = new Bundle();
                // Extra keys: "account" carries getBindphone() and "numbering" carries getCcode();
                // ActivityRecycleDetails has to read these exact key names.
                bundle.putString("account", item.getBindphone());
                bundle.putString("numbering", item.getCcode());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        LinearLayout linMain;
        TextView tvCode;
        TextView tvPhone;
        TextView tvTime;
        TextView tvState;
    }
}
