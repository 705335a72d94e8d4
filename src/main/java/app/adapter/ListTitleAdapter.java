/*
 * Renders a JSON array of objects as a numbered list of titles and passes row taps to an optional
 * listener. The caller registers an OnItemClickListener through setOnItemClickListener, and until
 * then taps do nothing. Each row fetches its object by position and shows its title field after a
 * 1-based number.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;

public class ListTitleAdapter extends RecyclerView.Adapter<ListTitleAdapter.ListTitleViewHolder> {
    public JSONArray items;
    public View rootView;//子布局
    /**
     * Stays null until setOnItemClickListener is called. It can be replaced or cleared at any time
     * because every click checks it again.
     */
    public OnItemClickListener listener = null;//点击事件


    public ListTitleAdapter(Context context, JSONArray items) {
        this.items = items;
    }




    //复用ViewHolder
    public class ListTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ConstraintLayout itemLayout;
        public ListTitleViewHolder(View rootView) {
            super(rootView);
            titleView = rootView.findViewById(R.id.list_title);
            itemLayout = rootView.findViewById(R.id.list_title_layout);

        }
    }


    @Override
    public int getItemCount() {
        if (items.size() > 0) {
            //有数据信息就将长度改写
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ListTitleViewHolder holder, final int position) {
        JSONObject jsonObject = items.getJSONObject(position);
        // Numbering starts at 1, so position 0 shows as 1.title. A missing title key comes back as
        // null from the map lookup and is concatenated as the text null.
        holder.titleView.setText((position+1)+"."+jsonObject.get("title"));

        /**
         * item点击处理
         * **/
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows any later moves of the
                // row; it can be RecyclerView.NO_POSITION if the row has already left the adapter.
                if (listener != null) {
                    //通过接口回调来实现监听
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public ListTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_title, parent, false);

        return new ListTitleViewHolder(rootView);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口对item的点击事件进行监听
     * **/
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row; the caller maps it back to an entry of
         * the array.
         */
        void onItemClick(int position);
    }
}
