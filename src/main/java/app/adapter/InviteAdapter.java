/*
 * Lists invite entries with an image loaded by Glide, a title and a description. Taps on a row are
 * reported to an optional listener with the row's current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.InviteUrlModel;

import java.util.List;
import com.bumptech.glide.Glide;

/**
 * 邀请列表适配器
 */

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteHolder> {
    /**
     * Kept for Glide, which ties each image load to this context.
     */
    private Context context;
    private List<InviteUrlModel.Data> invites;
    private View inflatedView;

    private OnItemClickListener listener = null;

    public class InviteHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final ImageView image;
        private final TextView titleText;
        private final TextView descText;

        public InviteHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.image);
            titleText = itemView.findViewById(R.id.title);
            descText = itemView.findViewById(R.id.detail);
        }
    }

    // 构造方法 //
    public InviteAdapter(Context context, List<InviteUrlModel.Data> invites) {

        // 参数赋值 //
        this.context = context;
        this.invites = invites;

    }

    @Override
    public int getItemCount() {
        return invites.size() > 0 ? invites.size() : 0;
    }

    @Override
    public void onBindViewHolder(InviteHolder holder, int position) {

        // 当前数据 //
        String url = invites.get(position).getImg() + "";
        // A null image URL becomes the string null through concatenation. The icon_avatar
        // placeholder is shown while loading, and dontAnimate skips Glide's transition when the
        // image arrives.
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.icon_avatar).into(holder.image);
        // Title and description go through the same concatenation, so missing values show as null
        // rather than staying empty.
        holder.titleText.setText(invites.get(position).getTitle() + "");
        holder.descText.setText(invites.get(position).getDesc() + "");
        // 添加点击事件 //
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it tracks moves made since binding; with no
                // listener set the tap is ignored.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public InviteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows come from recycle_invite, which must hold views with the ids container, image,
        // title and detail for the holder lookups.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_invite, parent, false);
        return new InviteHolder(inflatedView);
    }

    // 设置监听事件 //
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
