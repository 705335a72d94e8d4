/*
 * Shows machine groups, one row per group, each with its parent name and a nested two-column grid
 * built from that group's type list. onBindViewHolder builds a fresh ProductImageAdapter over the
 * group's list and installs it with a grid manager that does not scroll vertically. The inner list
 * therefore never scrolls vertically, and vertical scrolling happens in the outer list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hc.posalliance.R;
import com.hc.posalliance.model.BuyMachineModel;

import java.util.List;

public class BuyMachineAdapter extends RecyclerView.Adapter<BuyMachineAdapter.BuyMachineViewHolder> {

    private Context context;
    /**
     * Backing list, stored as given; it must not be null because getItemCount reads its size.
     */
    private List<BuyMachineModel.Data> dataList;
    private View inflatedView;

    public BuyMachineAdapter(Context context, List<BuyMachineModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public BuyMachineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_machine_rv, parent, false);
        return new BuyMachineViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(BuyMachineViewHolder holder, int position) {
        // The empty-string prefix shows a null parent name as "null".
        holder.getParentNameText().setText("" + dataList.get(position).getParent_name());
        // The group's type list is handed to the inner adapter directly, not copied.
        ProductImageAdapter innerAdapter = new ProductImageAdapter(context, dataList.get(position).getType_list());
        // Two columns stacked vertically, and canScrollVertically() always returns false. A new
        // manager and adapter are set on every bind.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.getTypeList().setLayoutManager(layoutManager);
        holder.getTypeList().setAdapter(innerAdapter);
        innerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * Caches the name view and the nested RecyclerView found in item_buy_machine_rv.
     */
    public class BuyMachineViewHolder extends RecyclerView.ViewHolder {
        private TextView parentNameText;
        private RecyclerView typeList;

        public BuyMachineViewHolder(View view) {
            super(view);
            parentNameText = view.findViewById(R.id.name_text);
            typeList = view.findViewById(R.id.recycler_view);
        }

        public TextView getParentNameText() {
            return parentNameText;
        }

        public RecyclerView getTypeList() {
            return typeList;
        }
    }
}
