/*
 * Lists users who can be upgraded, showing each one's avatar, name with level, and phone number
 * with agent tier, and passes row taps to an optional listener. The name and phone strings go
 * through TextEditUtil before they are shown. Glide loads the avatar using the context given at
 * construction. The listener is set through setOnItemClickListener and read again on each tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.UpgradeUserModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class UpgradeUserAdapter extends RecyclerView.Adapter<UpgradeUserAdapter.UpgradeUserViewHolder> {
    public List<UpgradeUserModel.Data> users;
    public View rootView;//子布局
    public Context context;//上下文
    public OnItemClickListener listener = null;//点击事件



    public UpgradeUserAdapter(Context context, List<UpgradeUserModel.Data> users) {
        this.context = context;
        this.users = users;
    }


    //复用ViewHolder
    public class UpgradeUserViewHolder extends RecyclerView.ViewHolder {
       public TextView phoneView;
       public TextView nameView;
       public QMUIRadiusImageView avatarView;
       public ConstraintLayout itemLayout;
        public UpgradeUserViewHolder(View rootView) {
            super(rootView);
            phoneView = rootView.findViewById(R.id.me_user_phone);
            nameView = rootView.findViewById(R.id.me_nickname);
            avatarView = rootView.findViewById(R.id.avatar);
            itemLayout = rootView.findViewById(R.id.layout);

        }
    }


    @Override
    public int getItemCount() {
        // Returns the user count, or zero when the list is empty; the list must be non-null.
        if (users.size() > 0) {
            //有数据信息就将长度改写
            return users.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(UpgradeUserViewHolder holder, final int position) {
        String iconUrl = ""+users.get(position).getIcon();
        // Glide loads the icon URL, crops it to fill the view and shows no_data_icon until the
        // image arrives. A null icon has already become the string null through the concatenation
        // above.
        Glide.with(context).load(iconUrl).centerCrop().placeholder(R.drawable.no_data_icon).into(holder.avatarView);
        // The name text is the TextEditUtil result, then four spaces, then V and the level, so
        // level 3 ends in V3.
        holder.nameView.setText(TextEditUtil.nameToEncrypt(""+users.get(position).getUser_name())+"    V"+users.get(position).getLevel());
        // The phone text is the TextEditUtil result followed by the dist value and 级代理商 in
        // parentheses, so a dist of 2 reads (2级代理商).
        holder.phoneView.setText(TextEditUtil.phoneToEncrypt(""+users.get(position).getUser_phone())+"("+users.get(position).getDist()+"级代理商)");

        /**
         * item点击处理
         * **/
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set. The position comes from
                // getAdapterPosition at tap time and can be RecyclerView.NO_POSITION.
                if (listener != null) {
                    //通过接口回调来实现监听
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public UpgradeUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upgrade_user, parent, false);

        return new UpgradeUserViewHolder(rootView);
    }


    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口对item的点击事件进行监听
     * **/
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
