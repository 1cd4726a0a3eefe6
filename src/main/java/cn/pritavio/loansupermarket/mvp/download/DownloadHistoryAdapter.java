/*
 * Binds the history rows built by DownloadHistoryActivity. Each row shows the product name, a
 * relative download time and the logo loaded with Glide, plus one action button whose text and
 * click behaviour depend on the item's status. canOpen launches the installed app, downloadAgain
 * queues the task again in TaskManager and opens DownloadManagerActivity, and any other status
 * hides the button. setDataList replaces the whole list and redraws.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;

import com.bumptech.glide.Glide;
import com.jess.arms.third.AppUtils;
import com.jess.arms.third.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadHistoryAdapter extends RecyclerView.Adapter<DownloadHistoryAdapter.DownloadHistoryVH> {
    private final Context context;
    /**
     * Private copy of the rows; setDataList clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<ItemModel> dataList = new ArrayList<>();

    public DownloadHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<ItemModel> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public DownloadHistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.download_history_list_item, null);
        return new DownloadHistoryVH(v);
    }

    @Override
    public void onBindViewHolder(DownloadHistoryVH holder, int position) {
        final ItemModel item = dataList.get(position);
        holder.name.setText(item.getTask().getProductName());
        holder.time.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getTask().getTime()) + "下载");
        Glide.with(context).load(item.getTask().getLogo()).into(holder.logo);

        // Every branch sets the button's visibility, because a recycled holder may still show the
        // button from the row it displayed before.
        switch (item.getStatus()){
            case canOpen:
                holder.openBt.setText("打开");
                holder.openBt.setVisibility(View.VISIBLE);
                holder.openBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Installation is checked again at click time, since the app can be
                        // removed after the row was bound; if it is gone, the click does nothing.
                        if(ApkUtils.isAppInstalled(context,item.getTask().getPackageName())){
                            AppUtils.launchApp(item.getTask().getPackageName());
                        }
                    }
                });
                break;
            case downloadAgain:
                holder.openBt.setVisibility(View.VISIBLE);
                holder.openBt.setText("再次下载");
                holder.openBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The task is deleted and then added again with the same id, product name,
                        // APK URL and logo, and the manager screen is opened so the queued
                        // download can be followed there.
                        TaskManager.getInstance().deleteTask(item.getTask().getTaskId());
                        TaskManager.getInstance().addTask(item.getTask().getTaskId(),item.getTask().getProductName(),
                                item.getTask().getApkUrl(),item.getTask().getLogo());
                        Intent intent = new Intent();
                        intent.setClass(context, DownloadManagerActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
                default:
                    holder.openBt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the four row views, looked up by id once when the holder is created.
     */
    class DownloadHistoryVH extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView time;
        TextView openBt;

        DownloadHistoryVH(View v) {
            super(v);
            logo = (ImageView) v.findViewById(R.id.logoIv);
            name = (TextView) v.findViewById(R.id.nameTv);
            time = (TextView) v.findViewById(R.id.timeTv);
            openBt = (TextView) v.findViewById(R.id.openBt);
        }

    }
}
