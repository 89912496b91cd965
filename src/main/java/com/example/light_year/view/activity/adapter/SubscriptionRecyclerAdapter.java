/*
 * Feeds a list of drawables to a carousel as if the list never ended. It reports Integer.MAX_VALUE
 * items and maps every position back into the real list with a modulo. Each item inflates one
 * image layout, and only its drawable changes when it is bound.
 */
package com.example.light_year.view.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.R;

import java.util.List;

/**
 * 订阅页顶部轮播图的适配器，图片循环显示
 */
public class SubscriptionRecyclerAdapter extends RecyclerView.Adapter<SubscriptionRecyclerAdapter.ViewHolder> {

    /**
     * The list is kept by reference. If it changes, the adapter must be notified, or the modulo
     * will use a stale size.
     */
    private final List<Drawable> imgList;
    private final Context context;

    public SubscriptionRecyclerAdapter(List<Drawable> imgList, Context context) {
        this.imgList = imgList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subscription_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The modulo wraps the position into the list. For example, with 3 images, position 7
        // shows index 7 % 3 = 1.
        holder.img.setImageDrawable(imgList.get(position % imgList.size()));
    }

    /**
     * Endless for the auto-poll carousel; positions wrap around the list.
     */
    @Override
    public int getItemCount() {
        // An empty list reports 0 items, so onBindViewHolder never runs and never takes a modulo
        // by zero.
        return imgList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_subscription_img);
        }
    }
}
