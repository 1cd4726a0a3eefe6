/*
 * ListView adapter for the download manager rows: getView reuses convertView, with a holder kept
 * in its tag, and onBindViewHolder fills the row from an ItemModel. The text shows megabytes for
 * downloading and paused rows and a relative time for the others, while the progress button shows
 * a percentage and a label that depend on the status. Clicking the button pauses, resumes or
 * installs through TaskManager and AppUtils.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.bumptech.glide.Glide;
import com.jess.arms.third.AppUtils;
import com.jess.arms.third.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadMangerAdapter extends BaseAdapter {
    private final Context context;
    private List<ItemModel> dataList = new ArrayList<>();

    public DownloadMangerAdapter(Context context) {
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
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is stored as the view's tag when the row is first inflated and read back on
     * reuse, so findViewById runs once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadMangerAdapter.DownloadManagerVH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.download_list_item, null);
            holder = new DownloadMangerAdapter.DownloadManagerVH(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadManagerVH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    public void onBindViewHolder(DownloadManagerVH holder, final int position) {
        final ItemModel item = dataList.get(position);
        holder.name.setText(item.getTask().getProductName());
        Glide.with(context).load(item.getTask().getLogo()).into(holder.logo);
        final ItemModel.DownloadStatus status = item.getStatus();
        if (status == ItemModel.DownloadStatus.downloading || status == ItemModel.DownloadStatus.paused) {
            // Bytes are divided by 1024 twice into megabytes and shown with one decimal; 5,242,880
            // of 10,485,760 bytes shows as 5.0/10.0MB.
            float c = item.getSoFarBytes() * 1.0f / 1024 / 1024;
            float t = item.getTotalBytes() * 1.0f / 1024 / 1024;
            holder.progress.setText(String.format("%.1f/%.1fMB", c, t));
        } else {
            holder.progress.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getTask().getTime()) + "下载");
        }
        if (status == ItemModel.DownloadStatus.paused){
            holder.subTitleTv.setText("已暂停");
        } else {
            holder.subTitleTv.setText("");
        }
        // The percentage stays 0 when the total is 0. Multiplying by 100L keeps the product in
        // long arithmetic; for example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
        // 12,000,000 = 25.
        long progress = 0;
        if (item.getTotalBytes() != 0) {
            progress = item.getSoFarBytes() * 100L / item.getTotalBytes();
        }
        // Statuses other than these three leave the button's label and progress as they were set
        // for the row this view showed before.
        switch (status) {
            case downloading:
                holder.statusBt.setText("暂停");
                holder.statusBt.setProgress(progress);
                break;
            case paused:
                holder.statusBt.setProgress(progress);
                holder.statusBt.setText("继续");
                break;
            case needInstall:
                holder.statusBt.setProgress(0);
                holder.statusBt.setText("安装");
                break;
        }
        // The listener captures the status at bind time, so the action matches the label shown; a
        // status change takes effect only after the next rebind.
        holder.statusBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (status) {
                    case downloading:
                        TaskManager.getInstance().pauseTask(item.getTask().getTaskId());
                        break;
                    case paused:
                        TaskManager.getInstance().resumeTask(item.getTask());
                        break;
                    case needInstall:
                        // The package name is read from the downloaded archive and saved on the
                        // task before installing, which is the value the two screens later test
                        // for installation; it is null if the archive cannot be parsed.
                        TaskManager.getInstance().updatePackageName(item.getTask().getTaskId(),
                                ApkUtils.getApkPackageName(context, item.getTask().getStorePath()));
                        // The install call goes through a provider authority built from the APP_ID
                        // meta-data value plus ".provider".
                        AppUtils.installApp(item.getTask().getStorePath(),
                                MetaDataUtil.getAppMetaDataString(context, "APP_ID") + ".provider");
                        break;
                }
            }
        });
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the five row views; the ListView uses it
     * through the view tag.
     */
    class DownloadManagerVH extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView subTitleTv;
        TextView progress;
        FlikerProgressBar statusBt;

        DownloadManagerVH(View v) {
            super(v);
            logo = (ImageView) v.findViewById(R.id.logoIv);
            name = (TextView) v.findViewById(R.id.nameTv);
            subTitleTv = (TextView) v.findViewById(R.id.subTitleTv);
            progress = (TextView) v.findViewById(R.id.progressTv);
            statusBt = (FlikerProgressBar) v.findViewById(R.id.statusBt);
        }

    }
}
