/*
 * Shows a list of per-date summary rows, each with a date, a trading volume and counts of new
 * terminals, agents, merchants and activations. The RecyclerView asks getItemCount for the row
 * count, inflates team_state_layout for each holder in onCreateViewHolder, and onBindViewHolder
 * copies the six values of the item at the bound position into labelled text fields. The
 * constructor stores the list reference it is given, so later changes to that list show only after
 * the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.CoreDealModel;

import java.util.List;

public class CoreDealAdapter extends RecyclerView.Adapter<CoreDealAdapter.CoreDealViewHolder> {

    private List<CoreDealModel.Data> items;

    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call replaces it.
     */
    private View rootView;

    public CoreDealAdapter(Context context, List<CoreDealModel.Data> items) {

        this.items = items;
    }

    public class CoreDealViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;          //日期
        private TextView volumeText;        //交易量
        private TextView machinesText;      //新增终端数量
        private TextView agentText;         //新增代理商
        private TextView merchantsText;     //新增商户数量
        private TextView activeText;        //新增激活数量


        /**
         * Looks up the six text fields once per holder, so binding a recycled row only sets text.
         */
        public CoreDealViewHolder(View view){
            super(view);

            dateText = (TextView) view.findViewById(R.id.time_text);
            volumeText = (TextView) view.findViewById(R.id.max_text);
            machinesText = (TextView) view.findViewById(R.id.machine_text);
            agentText = (TextView) view.findViewById(R.id.agent_text);
            merchantsText = (TextView) view.findViewById(R.id.merchants_text);
            activeText = (TextView) view.findViewById(R.id.active_text);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list; the list must not be null, since
        // size() is called on it directly.
        return items.size() > 0 ? items.size() : 0;
    }


    @Override
    public CoreDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_state_layout, parent, false);
        return new CoreDealViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final CoreDealViewHolder holder, final int position) {

        //日期
        holder.dateText.setText("日期: " + items.get(position).getDate());
        //交易量
        holder.volumeText.setText("交易量: " + items.get(position).getVolume());
        //新增终端数量
        holder.machinesText.setText("新增终端: " + items.get(position).getMachines());
        //新增代理商
        holder.agentText.setText("新增代理: " + items.get(position).getAgent());
        //新增商户数量
        holder.merchantsText.setText("新增商户: " + items.get(position).getMerchants());
        //新增激活数量
        holder.activeText.setText("新增激活: " + items.get(position).getActive());
    }
}
