/*
 * Shows a two-column grid of scan features configured by the server, and each entry opens the
 * photo picker with that entry's type and code. initData sends one signed request. On success the
 * shared list is replaced and the adapter is told to redraw. On failure the error is logged and a
 * toast is shown. The inner adapter reads the same list field directly, so every change to its
 * contents has to be followed by notifyDataSetChanged, as the success path does.
 */
package com.example.light_year.view.scan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.R;
import com.example.light_year.base.BaseFragment;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.ScanNavigationBean;
import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.activity.ZQPhotoSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 扫一扫：后台配置的功能入口网格，点击进入选图
 */
public class ScanImageGridFragment extends BaseFragment {
    private static final String TAG = "ScanImageGridFragment";

    /**
     * Shared with ScanAdapter, whose getItemCount and onBindViewHolder read it directly. It stays
     * empty until a request succeeds, so the grid starts blank.
     */
    private final List<ScanNavigationBean.ResultBean> list = new ArrayList<>();
    private ScanAdapter adapter;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_scan;
    }

    @Override
    protected void initView(View view) {
        UIUtils.addTopMargin(mContext, view.findViewById(R.id.scan_title));
        RecyclerView recyclerView = view.findViewById(R.id.scan_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new ScanAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getScanNavigation();
    }

    /**
     * Signed like MainActivity.getBlackWhiteData; "login" stands in for a missing token.
     */
    private void getScanNavigation() {
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        String token = RXSPTool.getString(mContext, "token");
        if (token == null || token.length() <= 0) {
            token = "login";
        }

        // A SortedMap, so the signed fields are iterated in key order (appKey, bundleId,
        // timestamp, token), whatever order they were put in.
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("appKey", "picPlatform");
        map.put("bundleId", deviceInfo.get("bundleId"));
        map.put("timestamp", deviceInfo.get("timestamp"));
        map.put("token", token);
        String sign = SignUtils.getRequestSign(map);

        // The sign goes into a copy, so the sign is not among the fields it was computed from.
        HashMap<String, Object> map2 = new HashMap<>(map);
        map2.put("sign", sign);

        String json = GsonUtils.toJson(map2);
        NetUtil.getHomeApi().scanNavigation(NetUtil.getJsonRequestBody(json))
                .compose(RxUtils.rxScheduler())
                .subscribe(bean -> {
                    // Either a non-200 code or a null result counts as failure. A 200 with an
                    // empty result clears the grid without any message.
                    if (bean.code == 200 && bean.result != null) {
                        // Clearing before adding means a repeat load replaces the entries instead
                        // of appending to them.
                        list.clear();
                        list.addAll(bean.result);
                        adapter.notifyDataSetChanged();
                    } else {
                        Loger.e(TAG, "error code : " + bean.code + ", message : " + bean.message);
                        UIUtils.showToast("加载失败");
                    }
                }, throwable -> {
                    Loger.e(TAG, throwable.getMessage());
                    UIUtils.showToast("加载失败");
                });
    }

    @Override
    public void showErrMsg(String msg) {
        UIUtils.showToast(msg);
    }

    /**
     * Binds one title per list entry. A click passes that entry's type and code to
     * ZQPhotoSelectActivity.getClassIntent.
     */
    private class ScanAdapter extends RecyclerView.Adapter<ScanAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_grid, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ScanNavigationBean.ResultBean entry = list.get(position);
            holder.title.setText(entry.title);
            // The listener captures this entry, so a recycled holder gets a new listener for its
            // new position each time it is bound.
            holder.itemView.setOnClickListener(v ->
                    ZQPhotoSelectActivity.getClassIntent(mContext, entry.type, entry.code));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.item_scan_title);
            }
        }
    }
}
