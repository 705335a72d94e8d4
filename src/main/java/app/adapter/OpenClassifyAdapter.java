/*
 * Shows second-level category names as tappable rows and reports the tapped row's adapter position
 * to an optional listener. onCreateViewHolder inflates the row and looks up its name view and
 * clickable layout. onBindViewHolder sets the name and attaches the click handler. The listener
 * can be set at any time, because the handler reads the field when the row is tapped.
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
import com.hc.posalliance.model.OpenClassifyModel;

import java.util.List;

public class OpenClassifyAdapter extends RecyclerView.Adapter<OpenClassifyAdapter.OpenClassifyViewHolder> {

    /**
     * Backing list, stored by reference; it must not be null because getItemCount reads its size.
     */
    private List<OpenClassifyModel.Category_list> dataList;
    private View inflatedView;

    //点击事件
    private OpenClassifyAdapter.OnItemClickListener itemClickListener = null;

    /**
     * The context argument is not kept; only the list is stored.
     */
    public OpenClassifyAdapter(Context context, List<OpenClassifyModel.Category_list> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(OpenClassifyViewHolder openClassifyViewHolder, int i) {
        // Appending an empty string shows a null name as "null".
        openClassifyViewHolder.getNameText().setText(dataList.get(i).getSecond_level_name() + "");

        //条目点击事件
        openClassifyViewHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it reflects later list changes and can
                    // be -1 while the row is being removed.
                    itemClickListener.onItemClick(openClassifyViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public OpenClassifyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        inflatedView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_open_classify_rv, viewGroup, false);
        return new OpenClassifyViewHolder(inflatedView);
    }

    /**
     * Caches the name view and the clickable item_layout found in item_open_classify_rv.
     */
    public class OpenClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ConstraintLayout itemLayout;

        public OpenClassifyViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_text);
            itemLayout = view.findViewById(R.id.item_layout);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ConstraintLayout getItemLayout() {
            return itemLayout;
        }

    }

    //************************Item条目的点击事件 start***************************
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClick(int pos);
    }

    /**
     * Replaces any earlier listener; passing null stops tap reports.
     */
    public void setOnItemClickListener(OpenClassifyAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    //************************Item条目的点击事件 end*****************************
}
