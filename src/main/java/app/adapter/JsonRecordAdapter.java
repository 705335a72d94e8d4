/*
 * Renders rows straight from a fastjson array of objects and picks one of two blocks inside each
 * row by the recordType string given at construction. Type "1" fills the first block with a count,
 * a type label, two levels, three timestamps and a validity label. Any other type fills the second
 * block with a count, two levels, four timestamps and a validity label. Numeric fields are read as
 * text, parsed to BigDecimal and truncated to whole numbers before display. There is no click
 * handling, and the context argument is not kept.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;

import java.math.BigDecimal;

public class JsonRecordAdapter extends RecyclerView.Adapter<JsonRecordAdapter.JsonRecordHolder> {
    /**
     * Read live on every bind, so the adapter must be notified after the array changes.
     */
    public JSONArray records;
    public View rootView;
    /**
     * Compared with "1" on every bind. It must be non-null, because equals is called on it.
     */
    public String recordType;

    public JsonRecordAdapter(Context context, JSONArray records, String recordType){
        this.records = records;
        this.recordType = recordType;
    }

    @Override
    public int getItemCount() {
        // Equals the array size, 0 when empty.
        return records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull JsonRecordHolder holder, int position) {
        // Reads the element at the bound position as a JSON object, then pulls every field from it
        // by key.
        JSONObject object = records.getJSONObject(position);
        if(recordType.equals("1")){
            // Both blocks live in the same row layout, so each branch sets both visibilities.
            // Without this, a recycled row could keep the other branch's block visible.
            holder.branch1Layout.setVisibility(View.VISIBLE);
            holder.branch2Layout.setVisibility(View.GONE);
            // Appending "" turns each value into text first. A missing key gives "null", which the
            // BigDecimal constructor rejects with NumberFormatException. setScale(0, ROUND_DOWN)
            // drops the fraction toward zero, so "3.9" becomes 3 and "-1.5" becomes -1.
            BigDecimal bigDecimal_levelNums = new BigDecimal(object.get("level") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_validation = new BigDecimal(object.get("is_valid") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_id = new BigDecimal(object.get("id") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_type = new BigDecimal(object.get("type") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_num = new BigDecimal(object.get("nums") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_two_level = new BigDecimal(object.get("two_level") + "").setScale(0, BigDecimal.ROUND_DOWN);
            holder.numsText.setText(bigDecimal_num + "");
            // The type is compared as text after truncation. A value of 0 or 0.6 selects the first
            // label, and any other whole value selects the second.
            if((bigDecimal_type + "").equals("0")){
                holder.typeText.setText("新手盟友");
            }else{
                holder.typeText.setText("资深盟友");
            }

            // Levels are shown with a "V" prefix, so a two_level of 2.0 displays as "V2" after
            // truncation.
            holder.twoLevelText.setText("V" + bigDecimal_two_level);
            holder.levelText.setText("V" + bigDecimal_levelNums);
            // Timestamps are copied as their text form without parsing, so a missing key shows
            // "null".
            holder.startTimeText.setText(object.get("start_time") + "");
            holder.endTimeText.setText(object.get("end_time") + "");
            holder.updateTimeText.setText(object.get("update_time") + "");
            // An is_valid of 0 picks the first label. Any other whole number, such as 1, picks the
            // second.
            if((bigDecimal_validation + "").equals("0")){
                holder.validText.setText("有效");
            }else{
                holder.validText.setText("无效");
            }
        }else{
            holder.branch1Layout.setVisibility(View.GONE);
            holder.branch2Layout.setVisibility(View.VISIBLE);
            // Parses the same way as the first block, but uses three_level in place of two_level
            // and shows no type label.
            BigDecimal bigDecimal_levelNums = new BigDecimal(object.get("level") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_validation = new BigDecimal(object.get("is_valid") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_threeLevel = new BigDecimal(object.get("three_level") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_id = new BigDecimal(object.get("id") + "").setScale(0, BigDecimal.ROUND_DOWN);
            BigDecimal bigDecimal_num = new BigDecimal(object.get("nums") + "").setScale(0, BigDecimal.ROUND_DOWN);
            holder.secondNumsText.setText(bigDecimal_num + "");
            holder.threeLevelText.setText("V" + bigDecimal_threeLevel);
            holder.secondLevelText.setText("V" + bigDecimal_levelNums);
            holder.secondStartTimeText.setText(object.get("start_time") + "");
            // finish_time appears only in this block, alongside the start, end and update times.
            holder.finishTimeText.setText(object.get("finish_time") + "");
            holder.endTimeText2.setText(object.get("end_time") + "");
            holder.updateTimeText2.setText(object.get("update_time") + "");
            if((bigDecimal_validation + "").equals("0")){
                holder.secondValidText.setText("有效");
            }else{
                holder.secondValidText.setText("无效");
            }
        }
    }

    @NonNull
    @Override
    public JsonRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_json_record,parent,false);
        JsonRecordHolder jsonRecordHolder = new JsonRecordHolder(rootView);
        return jsonRecordHolder;
    }

    /**
     * Holds the views of both blocks, looked up once per inflated row, so either branch can be
     * shown without further lookups.
     */
    public class JsonRecordHolder extends RecyclerView.ViewHolder{
        public TextView numsText;
        public TextView typeText;
        public TextView twoLevelText;
        public TextView levelText;
        public TextView startTimeText;
        public TextView endTimeText;
        public TextView updateTimeText;
        public TextView validText;
        public LinearLayout branch1Layout;
        public TextView secondNumsText;
        public TextView threeLevelText;
        public TextView secondLevelText;
        public TextView secondStartTimeText;
        public TextView finishTimeText;
        public TextView endTimeText2;
        public TextView updateTimeText2;
        public TextView secondValidText;
        public LinearLayout branch2Layout;

        public JsonRecordHolder(@NonNull View itemView) {
            super(itemView);
            numsText = (TextView) itemView.findViewById(R.id.item_json_record_textview_1);
            typeText = (TextView) itemView.findViewById(R.id.item_json_record_textview_2);
            twoLevelText = (TextView) itemView.findViewById(R.id.item_json_record_textview_3);
            levelText = (TextView) itemView.findViewById(R.id.item_json_record_textview_4);
            startTimeText = (TextView) itemView.findViewById(R.id.item_json_record_textview_5);
            endTimeText = (TextView) itemView.findViewById(R.id.item_json_record_textview_6);
            updateTimeText = (TextView) itemView.findViewById(R.id.item_json_record_textview_7);
            validText = (TextView) itemView.findViewById(R.id.item_json_record_textview_8);
            branch1Layout = (LinearLayout) itemView.findViewById(R.id.item_json_record_container_1);
            secondNumsText = (TextView) itemView.findViewById(R.id.item_json_record_textview_9);
            threeLevelText = (TextView) itemView.findViewById(R.id.item_json_record_textview_10);
            secondLevelText = (TextView) itemView.findViewById(R.id.item_json_record_textview_11);
            secondStartTimeText = (TextView) itemView.findViewById(R.id.item_json_record_textview_12);
            finishTimeText = (TextView) itemView.findViewById(R.id.item_json_record_textview_13);
            endTimeText2 = (TextView) itemView.findViewById(R.id.item_json_record_textview_14);
            updateTimeText2 = (TextView) itemView.findViewById(R.id.item_json_record_textview_15);
            secondValidText = (TextView) itemView.findViewById(R.id.item_json_record_textview_16);
            branch2Layout = (LinearLayout) itemView.findViewById(R.id.item_json_record_container_2);
        }
    }
}
