/*
 * Lists courses as rows showing a cover image, a sub-name, a title and a type label, and forwards
 * row taps to an optional listener. The type label depends only on the video URL. A missing or
 * empty URL marks the row as a picture-and-text tutorial, and any other value marks it as a video
 * tutorial. Images load through Glide into each holder's iconView.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.HomeCourseModel;

import java.util.List;
import com.bumptech.glide.Glide;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
  private View itemView;

  /**
   * Used only as the Glide request context.
   */
  private Context context;
  private List<HomeCourseModel.Data> courses;
  private CourseItemClickListener itemClickListener = null;

  public CourseAdapter(Context context, List<HomeCourseModel.Data> courses) {
    this.context = context;
    this.courses = courses;
  }

  @Override
  public int getItemCount() {
    return courses.size() > 0 ? courses.size() : 0;
  }

  @SuppressLint("NewApi")
  @Override
  public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
    // Each field is prefixed with "", so null values become the text "null" instead of throwing.
    String icon = "" + courses.get(position).getIncome_img();
    String sonName="" + courses.get(position).getSon_name();
    String title = "" + courses.get(position).getTitle();
    String  url=""+courses.get(position).getVideo_url();
    Glide.with(context).load(icon).centerCrop().placeholder(R.drawable.pic).into(holder.iconView);
    holder.sonNameText.setText(sonName);
    holder.titleText.setText(title);
    // Both checks are needed. A null URL has already become "null" through the concatenation
    // above, and an empty string is the other no-video case. For example, null and "" both take
    // the first branch, while any non-empty URL takes the second.
    if (url.isEmpty() || url.equals("null")){
      holder.typeText.setText("图文教程");
    }else {
    holder.typeText.setText("视频教程");}

    // Rebound on every bind so that a recycled holder reports its current item.
    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          // Uses the position at click time; this is -1 if the row is being removed.
          itemClickListener.onItemClick(holder.getAdapterPosition());
        }
      }
    });
  }

  @NonNull
  @Override
  public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
    return new CourseViewHolder(itemView);
  }

  public class CourseViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView sonNameText;
    private TextView titleText;
    private TextView typeText;
    private ConstraintLayout container;

    public CourseViewHolder(@NonNull View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iconView);
      sonNameText = itemView.findViewById(R.id.sonNameText);
      titleText = itemView.findViewById(R.id.titleText);
      // The type label lives in the view with id detailsText.
      typeText = itemView.findViewById(R.id.detailsText);
      // Taps are detected on the courseLayout view, not on the whole item view.
      container = itemView.findViewById(R.id.courseLayout);
    }
  }

  /**
   * Replaces any previous listener; null disables taps.
   */
  public void setItemClickListener(CourseItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface CourseItemClickListener {
    void onItemClick(int postion);
  }
}
