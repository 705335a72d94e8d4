/*
 * Binds a list of bonus records into RecyclerView rows, one row per list element, and forwards row
 * taps to an optional listener by position. onCreateViewHolder inflates the row layout and the
 * holder looks up its five views once. onBindViewHolder then fills in the type, the reward money,
 * the status and the activation time for the element at that position. The list is stored by
 * reference, so the caller changes it and then notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.BonusListModel;

import java.util.List;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.BonusViewHolder> {

    /**
     * Backing list, stored as given. getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<BonusListModel.Data> dataList;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View inflatedView;

    //点击事件
    private BonusAdapter.OnItemClickListener itemClickListener = null;

    /**
     * The context argument is not kept; only the list is stored.
     */
    public BonusAdapter(Context context, List<BonusListModel.Data> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // Count equals the list size, and is 0 when the list is empty.
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BonusViewHolder bonusViewHolder, int i) {
        // son_type_id 1 selects the first type label; every other value, including 0, takes the
        // else label.
        if (dataList.get(i).getSon_type_id() == 1) {
            bonusViewHolder.getTypeText().setText("类    型：电签");
        } else {
            bonusViewHolder.getTypeText().setText("类    型：大POS");
        }
        // Html.fromHtml renders the font tag, so only the money value is colored and sized while
        // the label stays plain.
        bonusViewHolder.getMoneyText().setText(Html.fromHtml("可得奖励：<font color='#E52929' size='16'>" + dataList.get(i).getMoney() + "</font>"));
        // Status 0 shows the not-credited label; any other status shows the credited label.
        if (dataList.get(i).getStatus() == 0) {
            bonusViewHolder.getStatusText().setText("状    态：未入账");
        } else {
            bonusViewHolder.getStatusText().setText("状    态：已入账");
        }
        bonusViewHolder.getActiveTimeText().setText("激活时间：" + dataList.get(i).getActive_time() + "");

        //条目点击事件
        bonusViewHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read with getAdapterPosition at tap time rather than from
                    // the bound index i, so it follows later inserts and removals. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    itemClickListener.onItemClick(bonusViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public BonusViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        inflatedView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bonus_rv, viewGroup, false);

        return new BonusViewHolder(inflatedView);
    }

    /**
     * Caches the row's views so binding does not repeat findViewById; every id must exist in
     * item_bonus_rv.
     */
    public class BonusViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;
        private TextView moneyText;
        private TextView statusText;
        private TextView activeTimeText;
        private ConstraintLayout itemLayout;

        public BonusViewHolder(View view) {
            super(view);
            typeText = view.findViewById(R.id.type_text);
            moneyText = view.findViewById(R.id.money_text);
            statusText = view.findViewById(R.id.status_text);
            activeTimeText = view.findViewById(R.id.time_text);
            itemLayout = view.findViewById(R.id.item_layout);
        }

        public TextView getTypeText() {
            return typeText;
        }

        public TextView getMoneyText() {
            return moneyText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public TextView getActiveTimeText() {
            return activeTimeText;
        }

        public ConstraintLayout getItemLayout() {
            return itemLayout;
        }
    }

    //************************Item条目的点击事件 start***************************
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row, which may be -1 if the row is leaving.
         */
        void onItemClick(int pos);
    }

    /**
     * Replaces any earlier listener. Bound rows read the field at tap time, so the change applies
     * to them without rebinding.
     */
    public void setOnItemClickListener(BonusAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    //************************Item条目的点击事件 end*****************************
}
