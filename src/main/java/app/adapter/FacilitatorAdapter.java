/*
 * Lists facilitator accounts with an avatar, masked name and phone, register and expiry times, and
 * a colored status, and forwards row taps by position to a listener set through setListener.
 * onCreateViewHolder inflates item_recycler_core and caches its views. onBindViewHolder fills them
 * from the list and loads the avatar through Glide, using the context kept from the constructor,
 * which also supplies the status colors.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.CoreFacilitatorModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class FacilitatorAdapter extends RecyclerView.Adapter<FacilitatorAdapter.FacilitatorViewHolder> {
    /**
     * Used by onBindViewHolder for Glide requests and getColor calls.
     */
    private Context context;
    private List<CoreFacilitatorModel.Data> facilitators;

    public FacilitatorAdapter(Context context, List<CoreFacilitatorModel.Data> facilitators) {
        this.context = context;
        this.facilitators = facilitators;
    }

    @Override
    public int getItemCount() {
        return facilitators.size() > 0 ? facilitators.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener = null;

    /**
     * Context.getColor(int) exists from API level 23, and the annotation silences lint's check for
     * that call.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull FacilitatorViewHolder holder, int position) {
        // The phone and register label views are hidden on every bind, so they never show in this
        // list.
        holder.phoneLabel.setVisibility(View.GONE);
        holder.registerLabel.setVisibility(View.GONE);
        // The last row uses GONE, which drops the divider's space entirely, unlike INVISIBLE.
        if (position == facilitators.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Concatenating with "" turns a null icon into the text "null" instead of passing null to
        // Glide.
        String Avatar = "" + facilitators.get(position).getIcon();
        Glide.with(context).load(Avatar) // 这里填加载图片的 url
                .centerCrop()
                .placeholder(R.drawable.zwdt)
                .into(holder.avatar);
        String NickName = "" + facilitators.get(position).getUser_name();
        String Phone = "" + facilitators.get(position).getUser_phone();
        // The name and phone each pass through TextEditUtil before display and are joined by four
        // spaces.
        holder.nameText.setText(TextEditUtil.nameToEncrypt(NickName) + "    " + TextEditUtil.phoneToEncrypt(Phone));
        holder.createTimeText.setText("注册时间：" + facilitators.get(position).getCreate_time());
        holder.expireTimeText.setText("到期时间：" + facilitators.get(position).getEnd_time());
        // Only status 1 takes the red branch, and any other value, including 0 or an unknown code,
        // shows the yellow one. Both branches set color and text so recycled holders keep no stale
        // styling.
        if (facilitators.get(position).getStatus() == 1) {
            holder.statusText.setTextColor(context.getColor(R.color.colorRed));
            holder.statusText.setText("授权到期");
        } else {
            holder.statusText.setTextColor(context.getColor(R.color.colorYellow));
            holder.statusText.setText("授权中");
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is taken at click time and may be RecyclerView.NO_POSITION (-1)
                    // for a row being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public FacilitatorAdapter.FacilitatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_core, parent, false);
        return new FacilitatorViewHolder(inflatedView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class FacilitatorViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView avatar;
        private TextView nameText;
        private TextView createTimeText;
        private TextView phoneLabel;
        private TextView registerLabel;
        private TextView expireTimeText;
        private TextView statusText;
        private ConstraintLayout layout;
        private View divider;

        FacilitatorViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.it_core_layout);
            avatar = itemView.findViewById(R.id.iv_user_avatar);
            nameText = itemView.findViewById(R.id.nameText);
            createTimeText = itemView.findViewById(R.id.tv_register_desc);
            expireTimeText = itemView.findViewById(R.id.tv_expire_desc);
            phoneLabel = itemView.findViewById(R.id.phone);
            registerLabel = itemView.findViewById(R.id.register);
            statusText = itemView.findViewById(R.id.tv_status);
            divider = itemView.findViewById(R.id.divider_line);
        }
    }

    private View inflatedView;
}
