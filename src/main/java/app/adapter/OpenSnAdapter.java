/*
 * Shows read-only rows describing merchant terminal bindings: merchant name, a binding status
 * label picked from an integer code, several identifiers and two timestamps. Each value follows a
 * fixed caption. The list comes from the constructor and is read on each bind, and rows have no
 * click handling. The context argument is not kept.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.OpenSnModel;

import java.util.List;

public class OpenSnAdapter extends RecyclerView.Adapter<OpenSnAdapter.OpenSnHolder> {
    public List<OpenSnModel.Data> items;
    public View rootView;

    public OpenSnAdapter(Context context, List<OpenSnModel.Data> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull OpenSnHolder holder, int position) {
        // Each field is appended to its caption by string concatenation, so a null value appears
        // as "null".
        holder.merchantNameText.setText("商户名: " + items.get(position).getMerchant_name());
        // Only codes 0, 1 and 2 set the status text. Any other code leaves the text from an
        // earlier bind of a recycled holder, or the layout default on a fresh row.
        switch(items.get(position).getBindStatus()){
            //绑定状态 0已提交 1已绑定 2不可绑定
            case 0:
                holder.statusText.setText("已提交");
                break;
            case 1:
                holder.statusText.setText("已绑定");
                break;
            case 2:
                holder.statusText.setText("不可绑定");
                break;
        }
        holder.terminalNoText.setText("商户终端号: " + items.get(position).getTerminalNo());
        holder.merchantNoText.setText("商户号: " + items.get(position).getMerchantNo());
        holder.posMerchantNoText.setText("POS商户号: " + items.get(position).getPosMerchantNo());
        holder.snText.setText("机具终端号: " + items.get(position).getSn());
        holder.createTimeText.setText("申请时间: " + items.get(position).getCreate_time());
        holder.updateTimeText.setText("更新时间: " + items.get(position).getUpdate_time());
    }

    @Override
    public int getItemCount() {
        // Equals the list size, 0 when empty. The list must be non-null.
        return items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public OpenSnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // rootView keeps only the most recently inflated row, because each call overwrites it.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_sn,parent,false);
        OpenSnHolder openSnHolder = new OpenSnHolder(rootView);
        return openSnHolder;
    }

    /**
     * Looks up the eight text views once per inflated row, so binding only sets text.
     */
    public class OpenSnHolder extends RecyclerView.ViewHolder{
        public TextView merchantNameText;
        public TextView statusText;
        public TextView terminalNoText;
        public TextView merchantNoText;
        public TextView posMerchantNoText;
        public TextView snText;
        public TextView createTimeText;
        public TextView updateTimeText;

        public OpenSnHolder(@NonNull View itemView) {
            super(itemView);
            merchantNameText = (TextView) itemView.findViewById(R.id.item_open_sn_textview_1);
            statusText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_2);
            terminalNoText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_3);
            merchantNoText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_4);
            posMerchantNoText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_5);
            snText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_6);
            createTimeText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_7);
            updateTimeText =(TextView) itemView.findViewById(R.id.item_open_sn_textview_8);
            ConstraintLayout container = (ConstraintLayout) itemView.findViewById(R.id.item_open_sn_container);
        }
    }
}
