/*
 * Shows product images from HomePolicyModel data. Tapping an image opens
 * ProductDescriptionActivity, passing the item's son_id in a Bundle. The public editMode flag
 * changes both display and behaviour: while it is true, every item except the first shows a badge
 * and taps do nothing. Badges read the flag at bind time, so they need a notify call to catch up
 * after it changes. Taps read it at click time and follow it at once.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.ProductDescriptionActivity;
import com.hc.posalliance.model.HomePolicyModel;

import java.util.List;

public class HomePolicyAdapter extends RecyclerView.Adapter<HomePolicyAdapter.HomePolicyViewHolder> {

    //view
    public View inflatedView;
    public Context context;

    //data
    public List<HomePolicyModel.Data> dataList;

    //custom
    public boolean editMode = false;

    public HomePolicyAdapter(Context context, List<HomePolicyModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HomePolicyViewHolder holder, final int position) {

        //初始控件显示
        if (editMode){
            if (position == 0){
                holder.badge.setVisibility(View.GONE);
            }else {
                holder.badge.setVisibility(View.VISIBLE);
            }
        }

        String url = "" + dataList.get(position).getX_img();
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.icon_placeholder_portrait)
                .into(holder.productImage);

        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    return;
                }
                // The holder's current position is read at click time, since items may have moved
                // after binding. NO_POSITION means the row is being removed or its data changed
                // before layout, so the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // son_id is sent as a String under the key "son_id", ready for the opened activity
                // to read.
                String son_id = "" + dataList.get(holder.getAdapterPosition()).getSon_id();
                Intent intent = new Intent(context, ProductDescriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("son_id", son_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public HomePolicyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_policy, viewGroup, false);
        return new HomePolicyViewHolder(inflatedView);
    }

    public class HomePolicyViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public ImageView badge;

        public HomePolicyViewHolder(@NonNull View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.x_img);
            badge = itemView.findViewById(R.id.badge);
        }
    }
}
