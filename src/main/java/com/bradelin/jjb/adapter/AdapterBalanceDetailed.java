/*
 * Turns a list of balance-history records into rows for a list view, inflating one item layout per
 * new row and reusing recycled rows through a ViewHolder kept as the row's tag. getView maps each
 * record's type code to a label and a text colour, and only type "1" also reveals an extra block
 * with an order number and a state icon and text. Both amounts go through Function.cleanZero and
 * are followed by the unit string passed to the constructor, which every row shares. The caller's
 * list is kept by reference, so getCount, getItem and getView all read whatever it holds at call
 * time.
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

import com.bradelin.jjb.R;
import com.bradelin.jjb.bean.WalletBalanceDetailed;
import com.bradelin.jjb.unit.Function;

import java.util.ArrayList;
import java.util.List;

public class AdapterBalanceDetailed extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which must not be null
     * because getCount calls size on it.
     */
    private List<WalletBalanceDetailed.ResultBean> vData = new ArrayList<>();
    /**
     * Unit text printed after both the amount and the actual value of every row.
     */
    private String currentSyl = "";

    public AdapterBalanceDetailed(Context Context, List<WalletBalanceDetailed.ResultBean> dataSB, String syl) {
        this.vData = dataSB;
        this.currentSyl = syl;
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
        // The position is used as the id, so an id names a slot rather than a record and changes
        // when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        String type = "";
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and stored in the tag; otherwise the stored holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_balancedetailed, null);

            holder.linMain = (LinearLayout) view.findViewById(R.id.lin_main);
            holder.ivType = (TextView) view.findViewById(R.id.tv_type);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holder.tvSyl = (TextView) view.findViewById(R.id.tv_syl);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvNum2 = (TextView) view.findViewById(R.id.tv_num2);
            holder.tvSyl2 = (TextView) view.findViewById(R.id.tv_syl2);
            holder.tv_line = (TextView) view.findViewById(R.id.tv_line);
            holder.tv_lin = (LinearLayout) view.findViewById(R.id.tv_lin);
            holder.iv_state = (ImageView) view.findViewById(R.id.iv_state);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled row may come from a type "1" record that had the order block shown, so both
        // parts are hidden here and only the type "1" branch shows them again.
        holder.tv_line.setVisibility(View.GONE);
        holder.tv_lin.setVisibility(View.GONE);
        // Appending "" turns the type into a string, so a number and its text form compare alike;
        // a null type becomes "null" and lands in the unknown branch.
        type = vData.get(i).getType()+"";
        holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        // label and colour by record type
        String typeSb = "";
        if (type.equals("0")){
            typeSb = mContext.getString(R.string.delimit);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("1")){
            typeSb = mContext.getString(R.string.drawout);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtred));
            holder.tv_line.setVisibility(View.VISIBLE);
            holder.tv_lin.setVisibility(View.VISIBLE);

            // Any state other than "0" or "1", including a null state read as "null", is shown as
            // failed.
            String txstate = vData.get(i).getTxstate()+"";
            String num = vData.get(i).getTxno()+"";
            // The order number is written only when it is non-empty and not "0", and cleared
            // otherwise. A null number reads as "null" and is written.
            if (!num.equals("")&&!num.equals("0")){
                holder.tv_number.setText(mContext.getString(R.string.order_no1)+" "+num);
            }else{
                holder.tv_number.setText("");
            }
            if (txstate.equals("0")){
                holder.iv_state.setImageResource(R.mipmap.order_wait);
                holder.tv_state.setText(""+mContext.getString(R.string.order_pending));
            }else if (txstate.equals("1")){
                holder.iv_state.setImageResource(R.mipmap.order_finish);
                holder.tv_state.setText(""+mContext.getString(R.string.order_confirmed));
            }else{
                holder.iv_state.setImageResource(R.mipmap.order_fail);
                holder.tv_state.setText(""+mContext.getString(R.string.order_failed));
            }
        }else if (type.equals("2")){
            typeSb = mContext.getString(R.string.purchase);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("3")){
            typeSb = mContext.getString(R.string.sellout);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtred));
        }else if (type.equals("4")){
            typeSb = mContext.getString(R.string.miningprofit);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("5")){
            typeSb = mContext.getString(R.string.intohigh);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("6")){
            typeSb = mContext.getString(R.string.outhigh);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("7")){
            typeSb = mContext.getString(R.string.hftprofit);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("8")){
            typeSb = mContext.getString(R.string.insideout);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtred));
        }else if (type.equals("9")){
            typeSb = mContext.getString(R.string.insideinto);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else if (type.equals("10")){
            typeSb = mContext.getString(R.string.deductprofit);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtred));
        }else if (type.equals("20")){
            typeSb = mContext.getString(R.string.cashfailed);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtlv));
        }else {
            typeSb = ""+mContext.getString(R.string.unknown);
            holder.ivType.setTextColor(mContext.getResources().getColor(R.color.txtred));
        }
        holder.ivType.setText(""+typeSb);
        // The first amount comes from ret and the second from actualvalue; both pass through
        // cleanZero, while the creation time is shown as its plain string form.
        String ret = vData.get(i).getRet()+"";
        String timeSt = vData.get(i).getCreatetime()+"";
        String actualValue = vData.get(i).getActualvalue()+"";
        holder.tvNum.setText(""+Function.cleanZero(ret));
        holder.tvSyl.setText(""+currentSyl);
        holder.tvTime.setText(""+timeSt);
        holder.tvNum2.setText(""+Function.cleanZero(actualValue));
        holder.tvSyl2.setText(""+currentSyl);
        return view;
    }

    /**
     * Holds the views found at inflation so a recycled row needs no further lookups; getView sets
     * their contents on every call, because a recycled row still shows the values of the record it
     * held before.
     */
    class ViewHolder {
        LinearLayout linMain;
        TextView ivType;
        TextView tvNum;
        TextView tvSyl;
        TextView tvTime;
        TextView tvNum2;
        TextView tvSyl2;
        TextView tv_line;
        LinearLayout tv_lin;
        ImageView iv_state;
        TextView tv_number;//订单编号
        TextView tv_state;//订单状态
    }
}
