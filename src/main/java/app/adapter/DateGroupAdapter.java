/*
 * Shows entries grouped by date: each outer row holds a date heading and an inner RecyclerView
 * that lists that date's entries through IncomeAdapter. Every group is a JSON object carrying a
 * "dataTime" string and a "dataList" array, and binding reads both by key. Each bind builds a
 * fresh inner adapter and layout manager for the row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.hc.posalliance.R;

public class DateGroupAdapter extends RecyclerView.Adapter<DateGroupAdapter.DateViewHolder> {

    //view
    public View inflatedView;
    public Context context;

    //data
    public JSONArray dateGroups;

    public DateGroupAdapter(Context context, JSONArray dateGroups) {
        this.context = context;
        this.dateGroups = dateGroups;
    }

    @Override
    public int getItemCount() {
        return dateGroups.size() > 0 ? dateGroups.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {

        // A group without a "dataTime" key yields null here, which the concatenation below shows
        // as the text "null".
        String date = dateGroups.getJSONObject(position).getString("dataTime");
        holder.dateText.setText("" + date);

        JSONArray dataArray = dateGroups.getJSONObject(position).getJSONArray("dataList");
        IncomeAdapter nestedListAdapter = new IncomeAdapter(context, dataArray);
        // Turning off vertical scrolling on the inner list leaves vertical scroll gestures to the
        // outer list, so the two lists don't compete for them.
        holder.nestedList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        holder.nestedList.setAdapter(nestedListAdapter);
        nestedListAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_group, viewGroup, false);
        return new DateViewHolder(inflatedView);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView nestedList;
        public TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

            nestedList = itemView.findViewById(R.id.list_nest);
            dateText = itemView.findViewById(R.id.time_txt);
        }
    }
}
