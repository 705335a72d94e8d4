/*
 * Shows a list of tasks, each row holding a title, its content text and a nested vertical list of
 * that task's sub-items. Each holder gives its inner RecyclerView a LinearLayoutManager once, when
 * the holder is created. Each bind then attaches a new TaskDetailsAdapter2 over a new list of that
 * task's Data_list entries. The context given to the constructor is used both by the holders'
 * layout managers and by the nested adapters.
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

public class TaskDetailsAdapter3 extends RecyclerView.Adapter<TaskDetailsAdapter3.TaskViewHolder> {

    public List<TaskDetailsModel.Data> tasks;//任务数据
    public View rootView;//子布局



    public Context context;//上下文

    public TaskDetailsAdapter3(Context context, List<TaskDetailsModel.Data> tasks) {
        this.context = context;
        this.tasks = tasks;

    }




    //复用ViewHolder
    public class TaskViewHolder extends RecyclerView.ViewHolder {
         public TextView titleView;
         public TextView contentView;
         public RecyclerView listView;

        public TaskViewHolder(View rootView) {
            super(rootView);
            titleView = rootView.findViewById(R.id.me_nickname);
            contentView = rootView.findViewById(R.id.content);
            listView = rootView.findViewById(R.id.rv);
            //设置布局管理器
            listView.setLayoutManager(new LinearLayoutManager(context));

        }
    }

    @Override
    public int getItemCount() {
        // Returns the task count, or zero when the list is empty; the list must be non-null.
        if (tasks.size() > 0) {
            //有数据信息就将长度改写
            return tasks.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, final int position) {

        // Concatenating with an empty string shows a null title or content as the text null.
        String tasksTitle = ""+tasks.get(position).getTitle();//标题
        String tasksRates = ""+tasks.get(position).getContent();//内容


        holder.titleView.setText(""+tasksTitle);
        holder.contentView.setText(""+tasksRates);


        // A fresh TaskDetailsAdapter2 and list are built on every bind, so a recycled row never shows
        // the previous task's items.
        List<TaskDetailsModel.Data_list> items = new ArrayList<>();

        TaskDetailsAdapter2 itemAdapter = new TaskDetailsAdapter2(context,items);
        //最后使用RecyclerView .setAdapter()方式即可装载完毕。
        holder.listView.setAdapter(itemAdapter);//Adapter适配数据
        items.clear();
        items.addAll(tasks.get(position).getData_list());
        // The list is filled only after the adapter is attached, so notifyDataSetChanged asks the
        // nested view to rebind its rows from the filled list.
        itemAdapter.notifyDataSetChanged();



    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_details, parent, false);

        return new TaskViewHolder(rootView);
    }
}
