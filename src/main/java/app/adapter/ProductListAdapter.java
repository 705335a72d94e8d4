/*
 * Shows each ProductListModel.Data as a row with its policy name and a count followed by 台. Taps
 * on the row's click area go to one optional listener, which receives the holder's adapter
 * position. The list is held by reference and read directly on every count and bind.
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
import com.hc.posalliance.model.ProductListModel;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder> {

    //定义一个实例变量
    private View view = null;

    //定义一个数组集合
    private List<ProductListModel.Data> items;

    //定义一个按钮监听器
    public OnProductClickListener listener = null;
    /**
     * Receives holder.getAdapterPosition(), which is RecyclerView.NO_POSITION (-1) if the row was
     * removed before the tap.
     */
    public interface OnProductClickListener { void onItemClick(int position); }

    //自定义一个构造器，在页面中被实例化，并赋予参数context（上下文）
    public ProductListAdapter(Context context, List<ProductListModel.Data> items) {

        // Only the list is stored; the caller must call a notify method after changing it.
        this.items = items;
    }

    /**
     * Returns the list size, so an empty list yields 0.
     */
    @Override
    public int getItemCount(){

        //集合中项目的数量
        int count = items.size();

        //如果大于0，按项目数量来设置，否则为0
        return count > 0 ? items.size() : 0;
    }

    @Override
    public ProductListAdapter.ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //通过布局填充器，将指定布局文件转化为View对象
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_list, parent, false);

        //实例化一个ViewHolder
        return new ProductListAdapter.ProductListViewHolder(view);
    }

    //配置每个项目的显示效果及控件状态，及响应事件
    @Override
    public void onBindViewHolder(final ProductListAdapter.ProductListViewHolder holder, final int position) {

        /**
         * 加载产品分类名称
         */
        String name = "" + items.get(position).getPolicy_name();
        // The empty-string prefix makes a null name display as the text "null".
        holder.policyNameText.setText(name);

        /**
         * 加载产品数量
         */
        String count = "" + items.get(position).getCount();
        // For example, a count of 12 is shown as "12台".
        holder.countText.setText(count + "台");

        /**
         * 点击事件
         */
        holder.clickContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position is read at tap time, and nothing happens when no listener is set.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    //创建本地监听器监听对象（按钮...）的事件，实际操作中可以获取按钮的位置索引position
    public void setListener(OnProductClickListener listener) { this.listener = listener; }

    //自定义ViewHolder，并将该类命名为"ProductListViewHolder"
    public class ProductListViewHolder extends RecyclerView.ViewHolder{

        //实例化控件，并在对应的页面中绑定该控件
        TextView policyNameText, countText;
        ConstraintLayout clickContainer;

        //实例化ProductListViewHolder
        public ProductListViewHolder(View itemView) {

            super(itemView);

            //绑定控件
            policyNameText = (TextView) itemView.findViewById(R.id.name_text);
            countText = (TextView) itemView.findViewById(R.id.count_text);
            // Taps register on the view with id click_container in layout_product_list.
            clickContainer = (ConstraintLayout) itemView.findViewById(R.id.click_container);
        }
    }
}
