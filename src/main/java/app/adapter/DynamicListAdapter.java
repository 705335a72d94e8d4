/*
 * Binds a list of DynamicListModel.Data posts into rows of layout_dynamic_list. Each row shows an
 * avatar, a name, a post time, a title that collapses past 58 characters, a like icon, and zero,
 * one or several images. Each bind reads the row's item by position and sets both visibilities in
 * every branch, so a recycled holder keeps nothing from its previous row. Three optional
 * listeners, set through the setters or the public fields, receive the holder's adapter position
 * for the main area, the more button and the tertiary area. The ViewHolder configures its nested
 * image grid once at creation, and every bind gives that grid a fresh ImageListAdapter3.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hc.posalliance.R;
import com.hc.posalliance.model.DynamicListModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;
import imagepreview.ImagePreview;
import com.bumptech.glide.Glide;

public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.DynamicListViewHolder> {

    //定义一个上下文实例
    private Context context = null;

    //定义一个实例变量
    private View view = null;

    //定义一个数组集合
    private List<DynamicListModel.Data> items;

    //定义一个按钮监听器
    public DynamicListAdapter.OnPrimaryClickListener primaryListener = null;
    /**
     * Called for taps on the main content area with holder.getAdapterPosition(), which is
     * RecyclerView.NO_POSITION (-1) if the row was removed before the tap.
     */
    public interface OnPrimaryClickListener { void onItemClick(int position); }

    //定义一个按钮监听器
    public DynamicListAdapter.OnSecondaryClickListener secondaryListener = null;
    /**
     * Called for taps on the more button, with the same adapter-position rule as the primary
     * listener.
     */
    public interface OnSecondaryClickListener { void onItemClick(int position); }

    //定义一个按钮监听器
    public DynamicListAdapter.OnTertiaryClickListener tertiaryListener = null;
    /**
     * Called for taps on the tertiary container, with the same adapter-position rule as the
     * primary listener.
     */
    public interface OnTertiaryClickListener { void onItemClick(int position); }

    //自定义一个构造器，在页面中被实例化，并赋予参数context（上下文）
    public DynamicListAdapter(Context context, List<DynamicListModel.Data> items) {

        //将构造器（页面）中赋予的参数，赋值给本地变量
        this.context = context;

        // The list is kept by reference, so the caller must call a notify method after changing
        // it; getItemCount and every bind read it directly.
        this.items = items;
    }

    /**
     * Returns the list size, so an empty list yields 0; a null list would throw a
     * NullPointerException here.
     */
    @Override
    public int getItemCount(){

        //集合中项目的数量
        int count = items.size();

        //如果大于0，按项目数量来设置，否则为0
        return count > 0 ? items.size() : 0;
    }

    /**
     * Each call inflates a new row without attaching it to the parent, as RecyclerView requires;
     * the view field only keeps the latest inflated row.
     */
    @Override
    public DynamicListAdapter.DynamicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //通过布局填充器，将指定布局文件转化为View对象
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_list, parent, false);

        //实例化一个ViewHolder
        return new DynamicListAdapter.DynamicListViewHolder(view);
    }

    //配置每个项目的显示效果及控件状态，及响应事件
    @Override
    public void onBindViewHolder(final DynamicListAdapter.DynamicListViewHolder holder, final int position) {

        /**
         * 加载用户头像
         */
        String icon = "" + items.get(position).getIcon();
        // The empty-string prefix turns a null icon into the text "null" instead of passing null;
        // the light gray drawable shows while loading and on failure.
        Glide.with(context).load(icon).centerCrop().placeholder(R.drawable.light_gray).error(R.drawable.light_gray).into(holder.avatarImage);

        /**
         * 加载用户姓名
         */
        String u_name = "" + items.get(position).getUser_name();
        // The raw name goes through TextEditUtil.nameToEncrypt, and only the result is displayed.
        String user_name = TextEditUtil.nameToEncrypt(u_name);
        holder.nameText.setText(user_name);

        /**
         * 加载发布时间
         */
        String create_time = "" + items.get(position).getCreate_time();
        holder.timeText.setText(create_time);

        //加载动态标题
        String og_title = "" + items.get(position).getTitle();
        // A title over 58 characters is cut to its first 58 and gets the 全文 toggle; for example,
        // an 80-character title shows characters 0 to 57. Resetting the toggle text here means a
        // recycled row that was expanded starts collapsed again.
        if (og_title.length() > 58) {

            holder.titleText.setText(og_title.substring(0, 58));

            holder.expandToggle.setText("全文");

            holder.expandToggle.setVisibility(View.VISIBLE);
        }
        else {

            holder.titleText.setText(og_title);

            // Short titles hide the toggle, so its click handler never reaches the substring call
            // for them.
            holder.expandToggle.setVisibility(View.GONE);
        }

        //加载点赞图标
        if (items.get(position).getIs_like() == 0) holder.likeIcon.setImageResource(R.drawable.icon_new_like);
        else holder.likeIcon.setImageResource(R.drawable.icon_new_like_s);

        /**
         * 获取图片地址列表
         */
        List<String> listData = new ArrayList<>();
        // The nested adapter gets its own list built from getImg, which must not return null or
        // addAll throws.
        listData.clear();
        listData.addAll(items.get(position).getImg());

        /**
         * 根据图片数量配置多张图片列表或单张图片
         */
        if (listData.size() > 1) {

            holder.singleImage.setVisibility(View.GONE);

            holder.multiImageContainer.setVisibility(View.VISIBLE);

            // A new nested adapter is built on every bind instead of being reused.
            ImageListAdapter3 ila = new ImageListAdapter3(context, listData);

            holder.imageList.setAdapter(ila);

            //更新图片
            ila.notifyDataSetChanged();
        }
        else if (listData.size() > 0) {

            holder.singleImage.setVisibility(View.VISIBLE);

            holder.multiImageContainer.setVisibility(View.GONE);

            String url = "" + listData.get(0);

            // The single image loads a variant URL in which every ".jpg" becomes "mini.jpg", so
            // ".../a.jpg" loads ".../amini.jpg"; the preview on tap still uses the unmodified
            // list.
            url = url.replace(".jpg", "mini.jpg");

            Glide.with(context).load(url).centerCrop().placeholder(R.drawable.icon_default_pic).error(R.drawable.icon_default_pic)
                    .into(holder.singleImage);
        }
        else {

            holder.singleImage.setVisibility(View.GONE);

            holder.multiImageContainer.setVisibility(View.GONE);
        }

        /**
         * 点击事件，交由primaryListener处理
         */
        holder.primaryContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position is read at tap time rather than taken from the bind argument, so it
                // reflects any inserts or removals since binding.
                if (primaryListener != null) primaryListener.onItemClick(holder.getAdapterPosition());
            }
        });

        /**
         * 点击事件，交由secondaryListener处理
         */
        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (secondaryListener != null) secondaryListener.onItemClick(holder.getAdapterPosition());
            }
        });

        /**
         * 点击事件，交由tertiaryListener处理
         */
        holder.tertiaryContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (tertiaryListener != null) tertiaryListener.onItemClick(holder.getAdapterPosition());
            }
        });

        /**
         * 点击单张图片
         */
        holder.singleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Re-reads the images of the position captured at bind time and opens ImagePreview
                // on the first URL with the whole list; this view is only visible when the row has
                // exactly one image.
                List<String> listData = new ArrayList<>();
                listData.clear();
                listData.addAll(items.get(position).getImg());
                ImagePreview.show(context, listData.get(0), listData);
            }
        });

        /**
         * 点击展开或收起全文
         */
        holder.expandToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The toggle's text is the only expand state: 全文 means collapsed, so the tap shows
                // the full title and switches to 收起; any other text truncates the title again.
                String toggle = "" + holder.expandToggle.getText();

                String og_title = "" + items.get(position).getTitle();

                if (toggle.equals("全文")) {

                    holder.titleText.setText(og_title);

                    holder.expandToggle.setText("收起");
                }
                else {

                    // substring(0, 58) relies on the toggle appearing only for titles longer than
                    // 58 characters.
                    holder.titleText.setText(og_title.substring(0, 58));

                    holder.expandToggle.setText("全文");
                }
            }
        });
    }

    //创建本地监听器监听对象（按钮...）的事件，实际操作中可以获取按钮的位置索引position
    public void setPrimaryListener(DynamicListAdapter.OnPrimaryClickListener primaryListener) { this.primaryListener = primaryListener; }

    //创建本地监听器监听对象（按钮...）的事件，实际操作中可以获取按钮的位置索引position
    public void setSecondaryListener(DynamicListAdapter.OnSecondaryClickListener secondaryListener) { this.secondaryListener = secondaryListener; }

    //创建本地监听器监听对象（按钮...）的事件，实际操作中可以获取按钮的位置索引position
    public void setTertiaryListener(DynamicListAdapter.OnTertiaryClickListener tertiaryListener) { this.tertiaryListener = tertiaryListener; }

    //自定义ViewHolder，并将该类命名为"DynamicListViewHolder"
    public class DynamicListViewHolder extends RecyclerView.ViewHolder{

        //实例化控件，并在对应的页面中绑定该控件
        QMUIRadiusImageView avatarImage;
        TextView nameText;
        TextView timeText;
        TextView titleText;
        TextView expandToggle;
        ImageView likeIcon;
        ImageView singleImage;
        TextView moreButton;
        RelativeLayout multiImageContainer;
        RecyclerView imageList;
        ConstraintLayout primaryContainer;
        ConstraintLayout tertiaryContainer;

        //实例化DynamicListViewHolder
        public DynamicListViewHolder(View itemView) {

            super(itemView);

            //绑定控件
            avatarImage = (QMUIRadiusImageView) itemView.findViewById(R.id.avatar_image);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            expandToggle = (TextView) itemView.findViewById(R.id.expand_toggle);
            singleImage = (ImageView) itemView.findViewById(R.id.single_image);
            imageList = (RecyclerView) itemView.findViewById(R.id.image_list);
            multiImageContainer = (RelativeLayout) itemView.findViewById(R.id.multi_image_container);
            //该控件被查找但未被使用
            TextView unusedText = (TextView) itemView.findViewById(R.id.dynamic_unused_text);
            moreButton = (TextView) itemView.findViewById(R.id.more_button);
            likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
            primaryContainer = (ConstraintLayout) itemView.findViewById(R.id.primary_container);
            tertiaryContainer = (ConstraintLayout) itemView.findViewById(R.id.tertiary_container);

            /**
             * 多张图片列表的设置
             */
            ((SimpleItemAnimator) imageList.getItemAnimator()).setSupportsChangeAnimations(false);
            // The grid lays images out three per row and refuses vertical scrolling, so the outer
            // feed handles the gesture. Change animations were disabled just before this, so
            // notifyDataSetChanged redraws cells without a cross-fade. That cast expects the
            // default SimpleItemAnimator.
            imageList.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A fixed size lets the grid skip re-measuring itself when its contents change; nested
            // scrolling is turned off so the grid does not take part in the parent's scrolling.
            imageList.setHasFixedSize(true);
            imageList.setNestedScrollingEnabled(false);
            // Up to 600 off-screen cells stay attached to each grid before they are moved to the
            // pool.
            imageList.setItemViewCacheSize(600);       //设置缓存的ViewHolder数量
            // Each holder's grid gets its own pool, so cell views are not shared between rows.
            RecyclerView.RecycledViewPool vp = new RecyclerView.RecycledViewPool();      //创建可回收的View池
            imageList.setRecycledViewPool(vp);       //对RecyclerView设置可回收的View池
        }
    }
}
