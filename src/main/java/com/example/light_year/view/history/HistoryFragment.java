/*
 * Lists finished records from the local database, newest first, and opens the result screen for a
 * tapped record. loadData is the one refresh path: it reloads every row, keeps those that have a
 * result path, sorts them, notifies the inner adapter and switches between the list and the empty
 * text. It runs from initData, from onResume and whenever the fragment is shown again, so the list
 * is rebuilt on each visit. HistoryAdapter reads the fragment's list directly, so that list must
 * only change together with a notify call.
 */
package com.example.light_year.view.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.light_year.R;
import com.example.light_year.base.BaseFragment;
import com.example.light_year.constans.Constant;
import com.example.light_year.greendao.bean.User;
import com.example.light_year.greendao.util.DaoUtilsStore;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.activity.ExhibitionPaymentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史记录：已处理完成的图片，最新的在前，点击进入结果页
 */
public class HistoryFragment extends BaseFragment {

    /**
     * Shared with HistoryAdapter. The same instance is cleared and refilled, never replaced, so
     * the adapter always reads current data.
     */
    private final List<User> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyText;
    private HistoryAdapter adapter;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initView(View view) {
        UIUtils.addTopMargin(mContext, view.findViewById(R.id.history_title));
        recyclerView = view.findViewById(R.id.history_recycler);
        emptyText = view.findViewById(R.id.history_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // loadData uses adapter, emptyText and recyclerView, so initView must run before initData
        // or any resume.
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * MainActivity calls onResume by hand when switching to this tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onResume, so this refresh covers tab
        // switches done with hide and show.
        if (!hidden) {
            loadData();
        }
    }

    /**
     * Only records with a result (processing finished), newest (largest _id) first.
     */
    private void loadData() {
        List<User> all = DaoUtilsStore.getInstance().getUserDaoUtils().queryAll();
        // Clearing first keeps repeated calls from onResume and onHiddenChanged from adding
        // duplicate rows.
        list.clear();
        for (User user : all) {
            String resultPath = user.getResultPath();
            // Records whose result path is null or empty are left out, because processing has not
            // produced a result for them.
            if (resultPath != null && resultPath.length() > 0) {
                list.add(user);
            }
        }
        // Sorts by descending _id. For example, ids 3, 7 and 5 become 7, 5, 3.
        Collections.sort(list, (a, b) -> Long.compare(b.get_id(), a.get_id()));
        adapter.notifyDataSetChanged();
        // Only one of the empty text and the list is visible at a time, depending on whether any
        // finished record exists.
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showErrMsg(String msg) {
        UIUtils.showToast(msg);
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            User user = list.get(position);
            String resultPath = user.getResultPath();
            // A video result shows the original photo instead.
            String image = resultPath.contains(".mp4") ? user.getPath() : resultPath;
            Glide.with(holder.itemView).load(image).placeholder(R.drawable.placeholder_image).into(holder.img);
            holder.name.setText(Constant.getProcessTypeString(mContext, user.getType()));
            holder.time.setText(user.getTime());
            // The lambda captures this row's record, and the result screen is opened by its _id.
            holder.itemView.setOnClickListener(v ->
                    ExhibitionPaymentActivity.getClassIntent(mContext, user.get_id()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView name;
            TextView time;

            ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.item_history_img);
                name = itemView.findViewById(R.id.item_history_name);
                time = itemView.findViewById(R.id.item_history_time);
            }
        }
    }
}
