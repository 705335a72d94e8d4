/*
 * Shows task sections, each with a title, a content line and a nested list of detail entries. On
 * every bind it copies the section's detail list into a new ArrayList and wraps the copy in a new
 * TaskDetailsAdapter2. It installs that adapter with a linear manager that does not scroll
 * vertically, so the inner list is rebuilt whenever the row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.TaskDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsAdapter extends RecyclerView.Adapter<TaskDetailsAdapter.TaskDetailsViewHolder> {

    private Context context;
    private List<TaskDetailsModel.Data> dataList;
    private View inflatedView;
    /**
     * Overwritten on every bind, so it holds only the adapter of the last row bound, not one per
     * row.
     */
    private TaskDetailsAdapter2 innerAdapter;

    public TaskDetailsAdapter(Context context, List<TaskDetailsModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public TaskDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_details_rv, parent, false);
        return new TaskDetailsViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(TaskDetailsViewHolder holder, int position) {
        holder.getTitleText().setText("" + dataList.get(position).getTitle());
        holder.getContentText().setText("" + dataList.get(position).getContent());

        // The inner adapter gets a copy, not the model's own list. addAll throws if getData_list()
        // returns null.
        List<TaskDetailsModel.Data_list> innerList = new ArrayList<TaskDetailsModel.Data_list>();
        innerList.clear();
        innerList.addAll(dataList.get(position).getData_list());

        innerAdapter = new TaskDetailsAdapter2(context, innerList);
        // The override makes canScrollVertically() always return false.
        holder.getDetailList().setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Setting a new adapter replaces whatever the recycled row showed for its previous
        // position.
        holder.getDetailList().setAdapter(innerAdapter);
        innerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * Caches the title, content and nested list views found in item_task_details_rv.
     */
    public class TaskDetailsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView contentText;
        private RecyclerView detailList;

        public TaskDetailsViewHolder(View view) {
            super(view);
            detailList = view.findViewById(R.id.recycler_view);
            titleText = view.findViewById(R.id.title_text);
            // The content goes into the view with id status_text.
            contentText = view.findViewById(R.id.status_text);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getContentText() {
            return contentText;
        }

        public RecyclerView getDetailList() {
            return detailList;
        }
    }

}
