/*
 * Lists revenue products, each with an icon, a name, a formatted amount and a horizontal bar
 * showing the product's share of a total. The bar drawable is rebuilt on every bind in the
 * product's own colour. Its fill is sum_money divided by total, as a whole percent. The
 * constructor supplies total, and setTotal can replace it. Rows that are already bound keep their
 * old bar until they are rebound, so a notify call should follow setTotal.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.TotalRevenueProductModel;
import com.hc.posalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.List;
import com.bumptech.glide.Glide;

//总收益---产品列表Adapter
public class RevenueProductAdapter extends RecyclerView.Adapter<RevenueProductAdapter.RevenueProductViewHolder> {
  private View itemView;
  /**
   * Compared with compareTo, so scale does not matter: 0.00 counts as zero.
   */
  private BigDecimal zero=new BigDecimal("0");
  private Context context;
  private List<TotalRevenueProductModel.Data> products;
  /**
   * Null until setItemClickListener; taps are ignored while it is null.
   */
  private RevenueProductClickListener itemClickListener = null;
  /**
   * Every product's bar is measured against this total, set by the constructor and by setTotal.
   */
  private BigDecimal total ;


  public RevenueProductAdapter(Context context, List<TotalRevenueProductModel.Data> products,BigDecimal total) {
    this.context = context;
    this.products = products;
    this.total=total;
  }

  @Override
  public int getItemCount() {
    return products.size() > 0 ? products.size() : 0;
  }

  @Override
  public void onBindViewHolder(RevenueProductViewHolder holder, int position) {
    String icon = "" + products.get(position).getIncome_img();
    String color=""+products.get(position).getColor();
    // A null colour, which became the text "null" above, or an empty one falls back to a fixed
    // default. A malformed colour string makes Color.parseColor throw IllegalArgumentException.
    if (color.isEmpty()||color.equals("null")){
      color="#305ED2";
    }
    Glide.with(context).load(icon).centerCrop().placeholder(R.drawable.pic).into(holder.iconView);
    holder.nameText.setText(""+products.get(position).getSon_name());
    // The amount is formatted by TextEditUtil.judgeThousand before display.
    holder.amountText.setText(""+TextEditUtil.judgeThousand(products.get(position).getSum_money()));
    //进度条背景和进度一起
    GradientDrawable background = new GradientDrawable();
    // The corner radius is in pixels, not dp.
    background.setCornerRadius(5);
    background.setColor(Color.parseColor("#E5E8EE"));

    GradientDrawable progress = new GradientDrawable();
    progress.setCornerRadius(5);
    progress.setColor(Color.parseColor(color));

    // The bottom layer is the grey track. The top layer is a ClipDrawable that reveals the
    // coloured fill from the left in proportion to its level, which ProgressBar sets from the
    // progress value.
    Drawable[] layers = new Drawable[2];
    layers[0] = background;
    layers[1] = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

    LayerDrawable layerDrawable = new LayerDrawable(layers);
    // ProgressBar finds the track and the fill by these two standard ids; without them the
    // progress would not clip the right layer.
    layerDrawable.setId(0, android.R.id.background);
    layerDrawable.setId(1, android.R.id.progress);

    // A new drawable per bind keeps recycled rows from sharing another product's colour or level.
    holder.progressBar.setProgressDrawable(layerDrawable);
    // compareTo returning 1 means total > 0. This guards the division, and a zero or negative
    // total gives an empty bar. A null total throws.
    if (total.compareTo(zero)==1){
      // The quotient is rounded half-up to two places before the multiplication by 100, so the
      // percentage moves in 1% steps. For example, 37/120 = 0.3083 rounds to 0.31, giving 31.00. A
      // sum of 1 out of 300 rounds to 0.00, giving an empty bar.
      BigDecimal b= products.get(position).getSum_money().divide(total,2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
      // setScale with ROUND_DOWN drops the .00, so 31.00 becomes 31. A share above the total gives
      // more than 100, which ProgressBar clamps to its maximum.
      holder.progressBar.setProgress(b.setScale(0, BigDecimal.ROUND_DOWN).intValue());
    }else {
      holder.progressBar.setProgress(0);
    }

    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(holder.getAdapterPosition());
        }
      }
    });
  }

  @Override
  public RevenueProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_totalrevenue, parent, false);

    return new RevenueProductViewHolder(itemView);
  }


  public class RevenueProductViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView nameText;
    private ProgressBar progressBar;
    private TextView amountText;
    private ConstraintLayout container;

    public RevenueProductViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iconView);
      nameText = itemView.findViewById(R.id.nameText);
      progressBar = itemView.findViewById(R.id.progressBar);
      amountText = itemView.findViewById(R.id.amountText);
      container = itemView.findViewById(R.id.container);
    }
  }

  /**
   * Only later binds use the new value; rows on screen change only after the adapter is notified.
   */
  public void setTotal(BigDecimal total) {
    this.total = total;
  }

  public void setItemClickListener(RevenueProductClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface RevenueProductClickListener {
    void onItemClick(int postion);
  }

}
