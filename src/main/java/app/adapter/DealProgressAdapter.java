/*
 * Shows one row per product with its icon, name, formatted volume and a horizontal progress bar
 * filled to that product's share of a total volume fixed at construction. Each bind loads the icon
 * with Glide, builds a fresh two-layer progress drawable tinted with the item's color, and
 * computes the percentage with BigDecimal. Taps on the row container go to an optional listener
 * with the holder's adapter position at click time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.DealToDayMonthProductModel;
import com.hc.posalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.List;
import app.util.Logger;
import com.bumptech.glide.Glide;

public class DealProgressAdapter extends RecyclerView.Adapter<DealProgressAdapter.DealProgressHolder> {
    public Context context;
    public List<DealToDayMonthProductModel.Data> items;
    /**
     * Denominator shared by every row's percentage; it is set once and never updated.
     */
    public BigDecimal total;
    /**
     * Compared against total so that only a positive total is divided by.
     */
    public BigDecimal zero = new BigDecimal("0");
    public View view;
    public DealProgressClickListener listener = null;

    public DealProgressAdapter(Context context, List<DealToDayMonthProductModel.Data> items,
                               BigDecimal total) {
        this.context = context;
        this.items = items;
        this.total = total;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public DealProgressHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_deal_progress, viewGroup, false);
        return new DealProgressHolder(view);
    }

    @Override
    public void onBindViewHolder(DealProgressHolder holder, int i) {
        String url;
        // Appending "" turns a null image URL into the text "null" before it reaches Glide.
        url = items.get(i).getIncome_img() + "";

        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.photo_loading)
                .into(holder.getIcon());

        holder.getNameText().setText(items.get(i).getSon_name() + "");
        holder.getVolumeText().setText(
                TextEditUtil.judgeThousand(items.get(i).getSum_volume()) + "");

        GradientDrawable background = new GradientDrawable();
        //设置圆弧角度
        background.setCornerRadius(5);
        background.setColor(Color.parseColor("#E5E8EE"));
        GradientDrawable progress = new GradientDrawable();
        //设置圆弧角度
        progress.setCornerRadius(5);
        // parseColor throws IllegalArgumentException for a string it cannot parse, including
        // "null" from a missing color.
        progress.setColor(Color.parseColor(items.get(i).getColor() + ""));
        // ProgressBar fills by scaling the ClipDrawable's level, and the background and progress
        // ids on the two layers let it find which layer to clip.
        Drawable[] layers = {background, new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1,android.R.id.progress);
        holder.getProgressBar().setProgressDrawable(layerDrawable);


        // BigDecimal.compareTo returns 1 only when total is greater than zero, so a zero or
        // negative total shows an empty bar and no division happens.
        if(total.compareTo(zero) == 1) {
            BigDecimal bigVolume = items.get(i).getSum_volume();
            // The ratio is rounded half-up to two places before scaling: a volume of 37 over a
            // total of 120 gives 0.3083, rounded to 0.31, times 100 is 31.00, shown as 31.
            BigDecimal bigProgress = bigVolume.divide(total,2, BigDecimal.ROUND_HALF_UP);
            bigProgress = bigProgress.multiply(new BigDecimal("100"));
            Logger.debug("****************设置进度值 bigProgress = " + bigProgress);
            // setScale with ROUND_DOWN drops the trailing zero decimals left by the multiply
            // before intValue.
            holder.getProgressBar().setProgress(
                    bigProgress.setScale(0, BigDecimal.ROUND_DOWN).intValue());
        }
        else {
            holder.getProgressBar().setProgress(0);
        }

        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The position is read at click time so the index matches the current list
                    // after rows shift.
                    getListener().onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(DealProgressClickListener listener) {
        this.listener = listener;
    }

    private DealProgressClickListener getListener() {
        return listener;
    }

    public class DealProgressHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView volumeText;
        public ConstraintLayout container;

        public DealProgressHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.left_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            progressBar = itemView.findViewById(R.id.progress_bar);
            volumeText = itemView.findViewById(R.id.paid_tv);
            container = itemView.findViewById(R.id.rebate_ctl);
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getVolumeText() {
            return volumeText;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public ConstraintLayout getContainer() {
            return container;
        }
    }

    public interface DealProgressClickListener {
        void onItemClick(int position);
    }
}
