/*
 * Shows a list of policy images, one per ProductPolicyModel.Data entry, loading each one with
 * Glide into a QMUIRadiusImageView. Tapping an image opens PolicyExplainActivity with that entry's
 * policy_id as a string extra. The entry is looked up by the holder's current adapter position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.PolicyExplainActivity;
import com.hc.posalliance.model.ProductPolicyModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PolicyAdapter2 extends RecyclerView.Adapter<PolicyAdapter2.PolicyViewHolder> {

    private Context context;
    private List<ProductPolicyModel.Data> policies;
    /**
     * Overwritten by each call to onCreateViewHolder with the newly inflated row.
     */
    private View rootView;

    public PolicyAdapter2(Context context, List<ProductPolicyModel.Data> policies) {
        this.context = context;
        this.policies = policies;

    }

    @NonNull
    @Override
    public PolicyAdapter2.PolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.policy_item2, parent, false);
        PolicyViewHolder holder = new PolicyViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyAdapter2.PolicyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The empty-string prefix turns a null image address into the text "null", so Glide always
        // receives a string.
        String imgUrl = "" + policies.get(position).getZc_img();
        // dontAnimate skips Glide's transition, and bg_solid shows while the image loads.
        Glide.with(context)
                .load(imgUrl)
                .dontAnimate()
                .placeholder(R.drawable.bg_solid)
                .into(holder.getImage());

        holder.getImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of using the bound position, since
                // items may have moved; a holder already removed ignores the tap.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String policy_id = "" + policies.get(holder.getAdapterPosition()).getPolicy_id();
                Intent intent = new Intent(context, PolicyExplainActivity.class);
                Bundle extras = new Bundle();
                extras.putString("policy_id", policy_id);
                intent.putExtras(extras);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is zero for an empty list; the list must not be null.
        return policies.size() > 0 ? policies.size() : 0;
    }

    /**
     * Caches the single image view from policy_item2 so binding does not look it up each time.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView image;

        public PolicyViewHolder(View itemView) {
            super(itemView);
            image = (QMUIRadiusImageView) itemView.findViewById(R.id.policy_item_image);
        }

        public QMUIRadiusImageView getImage() {
            return image;
        }
    }
}
