/*
 * Renders the home banner as a fixed list of captioned tiles, one per CAPTIONS entry, each showing
 * the same placeholder image. A tap is passed to the listener set through setOnItemClickListener
 * as the tile's position. The caller decides what each position does, so its handling must follow
 * the order of CAPTIONS.
 */
package com.example.light_year.view.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.R;

/**
 * 首页 banner：0 老照片修复，1 扫一扫
 */
public class HomeRecyclerBannerAdapter extends RecyclerView.Adapter<HomeRecyclerBannerAdapter.ViewHolder> {

    /**
     * Both the item count and the captions come from this array. Adding an entry adds a tile at
     * the next position.
     */
    private static final String[] CAPTIONS = {"老照片修复", "扫一扫"};

    private final Activity activity;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HomeRecyclerBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.img.setImageResource(R.drawable.placeholder_image);
        // position is always within the array, because getItemCount returns its length.
        holder.text.setText(CAPTIONS[position]);
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured at bind time, so a moved
                // item reports its current index. It can be RecyclerView.NO_POSITION (-1) while a
                // layout is pending.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return CAPTIONS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_home_banner_img);
            text = itemView.findViewById(R.id.item_home_banner_text);
        }
    }
}
