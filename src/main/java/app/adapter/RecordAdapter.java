/*
 * Shows timeline records from a fastjson JSONArray, each row with a marker icon, text and time,
 * and no click handling. onCreateViewHolder inflates item_recycler_traders_record, and
 * onBindViewHolder reads the object at the row's index and fills the views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    private JSONArray records;

    public RecordAdapter(Context context, JSONArray records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, and an empty array gives 0 and no rows.
        return records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // Only row 0 gets the yuan_1 marker, so the first record stands apart. Every other row,
        // including a recycled holder moved off index 0, gets yuan.
        if (position == 0) {
            holder.iconImage.setImageResource(R.drawable.yuan_1);
        } else {
            holder.iconImage.setImageResource(R.drawable.yuan);
        }
        // Each element must be a JSON object holding "context" and "ftime". A missing key gives
        // null, which shows as the text "null".
        JSONObject record = records.getJSONObject(position);
        holder.contentText.setText("" + record.get("context"));
        holder.timeText.setText("" + record.get("ftime"));
    }

    @NonNull
    @Override
    public RecordAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_traders_record, parent, false);
        return new RecordAdapter.RecordViewHolder(inflatedView);
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView contentText;
        private TextView timeText;

        RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_record_image);
            contentText = itemView.findViewById(R.id.tv_record_content);
            timeText = itemView.findViewById(R.id.tv_expire_desc);
            ConstraintLayout layout = itemView.findViewById(R.id.it_core_layout);
        }
    }

    private View inflatedView;
}
