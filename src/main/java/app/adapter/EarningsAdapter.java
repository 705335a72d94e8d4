/*
 * Turns a list of earnings summaries into RecyclerView rows, one per day or per month, and opens
 * EarningsDetailsActivity when a row is tapped. onCreateViewHolder inflates each row, and
 * EarningsViewHolder looks up its views once. onBindViewHolder parses the row's date string to
 * build the title and volume labels, then fills the counters. typeId is fixed at construction; it
 * picks the personal or team wording of titles and is handed to the details screen. The formatter,
 * date and calendar fields are scratch state shared by every bind.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.EarningsDetailsActivity;
import com.hc.posalliance.model.EarningsListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.EarningsViewHolder> {

    /**
     * Compared with "1" in every title choice: "1" gives the personal-data wording (个人数据) and any
     * other value gives the team-data wording (团队数据). It is also forwarded unchanged to the
     * details screen.
     */
    public String typeId;//类型
    public List<EarningsListModel.Data> items;//数据
    public View rootView;//子布局
    public Context context;//上下文
    /**
     * Overwritten on each bind with the pattern chosen by the date string's length. date and
     * calendar below are reset per bind in the same way, and date is set to null when parsing
     * fails.
     */
    public SimpleDateFormat dateFormat;
    public Date date;
    public Calendar calendar;

    public EarningsAdapter(Context context, List<EarningsListModel.Data> items,String typeId) {
        this.context = context;
        this.items = items;
        this.typeId = typeId;
    }
    //复用ViewHolder
    public class EarningsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView tradeVolumeView;
        public TextView merchantsView;
        public TextView agentView;
        public TextView machinesView;
        public TextView activeView;
        public TextView volumeView;
        public ConstraintLayout itemLayout;
        /**
         * Each view is looked up once per holder, so a bind only has to set text and the click
         * listener.
         */
        public EarningsViewHolder(View rootView) {
            super(rootView);

            itemLayout = rootView.findViewById(R.id.earnings_layout);
            titleView = rootView.findViewById(R.id.create_time);
            tradeVolumeView = rootView.findViewById(R.id.trade_volume_title);
            merchantsView = rootView.findViewById(R.id.today_volume);
            agentView = rootView.findViewById(R.id.level_txt);
            machinesView = rootView.findViewById(R.id.total_machine);
            activeView = rootView.findViewById(R.id.total_volume);
            volumeView = rootView.findViewById(R.id.trade_volume);

        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or zero for an empty list; items must be non-null because size()
        // is called directly.
        if (items.size() > 0) {
            //有数据信息就将长度改写
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(EarningsViewHolder holder, final int position) {
        // The length of the date string picks the format: more than eight characters, such as a
        // ten-character yyyy-MM-dd day, is read as a day, and eight or fewer, such as a
        // seven-character yyyy-MM month, is read as a month.
        String times = items.get(position).getDate();
        /**
         * 时间格式化显示
         * **/
        if (times.length() > 8) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = dateFormat.parse(times);
                // Calendar.getInstance and SimpleDateFormat both use the default time zone, so the
                // field read back is the day written in the string.
                calendar = Calendar.getInstance();
                calendar.setTime(date);// 设置解析出的日期
                // DAY_OF_MONTH is 1-based, so a string ending in -05 gives the titles 5号个人数据 and
                // 5号交易量(元).
                int dayTitle = calendar.get(Calendar.DAY_OF_MONTH);//日
                if (typeId.equals("1")) {
                    holder.titleView.setText(dayTitle + "号个人数据");//抬头
                } else {
                    holder.titleView.setText(dayTitle + "号团队数据");//抬头
                }
                holder.tradeVolumeView.setText(dayTitle + "号交易量(元)");//交易量
            } catch (ParseException e) {
                // If parsing fails, the raw date string replaces the number in both labels, and
                // the volume label uses the earnings wording 交易收益 instead of 交易量.
                e.printStackTrace();
                date = null;

                if (typeId.equals("1")) {
                    holder.titleView.setText(times + "个人数据");//抬头
                } else {
                    holder.titleView.setText(times + "团队数据");//抬头
                }

                holder.tradeVolumeView.setText(times + "交易收益(元)");//交易量
            }
        } else {

            dateFormat = new SimpleDateFormat("yyyy-MM");
            try {
                date = dateFormat.parse(times);
                calendar = Calendar.getInstance();
                calendar.setTime(date);// 设置解析出的日期
                // Calendar.MONTH counts from 0, hence the +1: a month part of 05 parses to 4 and
                // is shown as 5月.
                int yearTitle = calendar.get(Calendar.MONTH) + 1;//月

                if (typeId.equals("1")) {
                    holder.titleView.setText(yearTitle + "月个人数据");//抬头
                } else {
                    holder.titleView.setText(yearTitle + "月团队数据");//抬头
                }

                holder.tradeVolumeView.setText(yearTitle + "月交易量(元)");//交易量

            } catch (ParseException e) {
                e.printStackTrace();
                date = null;

                if (typeId.equals("1")) {
                    holder.titleView.setText(times + "个人数据");//抬头
                } else {
                    holder.titleView.setText(times + "团队数据");//抬头
                }

                holder.tradeVolumeView.setText(times + "交易收益(元)");//交易量

            }
        }

        // Each counter is placed in a fixed label with its unit: new merchants and agents are
        // counted in 个, and machines and activated hardware in 台.
        holder.merchantsView.setText("商户新增："+items.get(position).getMerchants()+"个");
        holder.agentView.setText("代理商新增："+items.get(position).getAgent()+"个");
        holder.machinesView.setText("机具新增："+items.get(position).getMachines()+"台");
        holder.activeView.setText("激活硬件："+items.get(position).getActive()+"台");
        holder.volumeView.setText(""+items.get(position).getVolume());//交易量

        /**
         * 点击跳转item处理
         * **/
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在startActivity之前传递消息
                Intent intent = new Intent(context, EarningsDetailsActivity.class);
                // The details screen receives the type under type_id and the row's raw date string
                // under date_time.
                Bundle bundle = new Bundle();
                bundle.putString("type_id",typeId);//类型
                // The position is read at click time rather than captured at bind, so a row moved
                // by later changes opens its own date. A holder that has left the adapter reports
                // NO_POSITION, and the click is dropped before any activity starts.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                bundle.putString("date_time",items.get(holder.getAdapterPosition()).getDate());//时间
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public EarningsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout parameters take effect.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_earnings, parent, false);

        return new EarningsViewHolder(rootView);
    }
}
