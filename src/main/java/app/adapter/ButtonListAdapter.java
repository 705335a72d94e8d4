/*
 * Builds a set of shortcut buttons from a fastjson array in which each object gives a label, a
 * drawable resource id and a visibility flag. RecyclerView inflates rows with the adapter's own
 * context and binds them in onBindViewHolder. Hidden entries keep their position but are
 * collapsed, and taps on a row report that position to the optional listener.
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

public class ButtonListAdapter extends RecyclerView.Adapter<ButtonListAdapter.ButtonViewHolder> {
    public Context context;
    public View inflatedView;
    public JSONArray buttons;

    public OnItemClickListener listener = null;

    public ButtonListAdapter(Context context, JSONArray buttons) {
        this.context = context;
        this.buttons = buttons;
    }

    @Override
    public int getItemCount() {
        // Returns the array's size, 0 when empty; the array must not be null.
        return buttons.size() > 0 ? buttons.size() : 0;
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_button, parent, false);
        return new ButtonViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ButtonViewHolder holder, int position) {
        JSONObject jsonObject = buttons.getJSONObject(position);
        String btn_name = "" + jsonObject.get("btn_name");
        // btn_img goes straight to setImageResource, so it must be a drawable resource id. It must
        // also be present, because the Integer is unboxed into an int.
        int btn_img = jsonObject.getInteger("btn_img");
        String is_show = "" + jsonObject.get("is_show");

        holder.iconView.setImageResource(btn_img);
        holder.labelView.setText("" + btn_name);

        // Comparing the stringified value accepts both a Boolean true and the string "true"; a
        // missing key becomes "null" and hides the row.
        if(is_show.equals("true")){
            holder.containerView.setVisibility(View.VISIBLE);

        }else{
            // GONE collapses the row's container, but the item still counts in getItemCount, so
            // click positions stay aligned with the array.
            holder.containerView.setVisibility(View.GONE);
        }

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public ConstraintLayout containerView;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconView);
            labelView = itemView.findViewById(R.id.labelView);
            containerView = itemView.findViewById(R.id.buttonLayout);
        }
    }

    public void setListener(ButtonListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
