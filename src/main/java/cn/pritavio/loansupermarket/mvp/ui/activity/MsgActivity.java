/*
 * Shows the signed-in user's messages in a pull-to-refresh, paged XRecyclerView. The presenter
 * loads pages by userId and reports back through onRefresh, onLoadMore, onEmpty, onNoMore and
 * onComplete. Tapping an unread message asks the presenter to mark it read, and the readMsg
 * callback then redraws the list and opens the message's target. Tapping a message that is already
 * read opens the target directly. Leaving by Back or Up always returns RESULT_OK to the caller.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerMsgComponent;
import cn.pritavio.loansupermarket.di.module.MsgModule;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.mvp.contract.MsgContract;
import cn.pritavio.loansupermarket.mvp.presenter.MsgPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends AppActivity<MsgPresenter> implements MsgContract.View {
    @BindView(R.id.xrv) XRecyclerView xrv;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    private CommonAdapter<MsgBean.ListBean> adapter;
    /**
     * Backing list handed to the adapter itself, so onRefresh clears this same instance instead of
     * replacing it.
     */
    private List<MsgBean.ListBean> beans = new ArrayList<>();
    /**
     * Empty string when no login data is stored; passed unchanged on every page request.
     */
    private String userId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module receives this view, and inject fills mPresenter, which every later load, read
        // and callback goes through.
        DaggerMsgComponent.builder()
                .appComponent(appComponent)
                .msgModule(new MsgModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the default branch asks the superclass; Up is always reported as handled.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back never cancels: the caller sees RESULT_OK either way.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_msg;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, "消息中心", 0);
        LoginData loginData = AppSpUtils.getInstance().getLoginData();
        // Must be set before initXrv, because initXrv ends with xrv.refresh(), which triggers the
        // first page request with this id.
        userId = loginData != null ? loginData.getUserId() : "";
        initXrv();
        // Clicking the empty placeholder hides it and reloads through the same refresh listener
        // used by pull-to-refresh.
        RxView.clicks(llEmpty).subscribe(o -> {
            llEmpty.setVisibility(View.GONE);
            xrv.refresh();
        });
    }

    private void initXrv() {
        CommUtils.setXrv(xrv, this);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onLoadMore() {
                MsgActivity.this.loadMore();
            }

            @Override public void onRefresh() {
                MsgActivity.this.refresh();
            }
        });
        adapter = new CommonAdapter<MsgBean.ListBean>(this, R.layout.recycler_item_msg, beans) {
            @Override public void convert(CommonViewHolder holder, MsgBean.ListBean msg, int position) {
                // Drives the info button. INVISIBLE rather than GONE keeps the row layout the same
                // for every message.
                boolean visib;
                // only jump types 3, 101 and 102 lead somewhere
                if (msg.getMsgJumpTypeId() != 3 && msg.getMsgJumpTypeId() != 101 && msg.getMsgJumpTypeId() != 102) {
                    visib = false;
                } else {
                    visib = true;
                }
                holder.setText(R.id.tv_title, msg.getPushTitle())
                        .setText(R.id.tv_time, msg.getCreateTime())
                        .setText(R.id.tv_content, msg.getPushContent())
                        .setImageUrl(R.id.iv_ad, msg.getMsgImg())
                        .setVisibility(R.id.infoButton, visib ? View.VISIBLE : View.INVISIBLE)
                        .setAlpha(msg.getIsReaded() == 1 ? 0.5f : 1)
                        .setOnItemClickListener(v -> {
                            // Unread messages navigate only after the presenter's read call,
                            // through this view's readMsg callback.
                            if (msg.getIsReaded() == 0) {
                                mPresenter.readMsg(msg);
                            } else {
                                ActivityJumper.messageJump(MsgActivity.this, msg);
                            }

                        });
            }
        };
        xrv.setAdapter(adapter);
        xrv.refresh();
    }

    private void loadMore() {
        mPresenter.loadMore(userId);
    }

    private void refresh() {
        mPresenter.refresh(userId);
    }

    @Override public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override public void killMyself() {
        finish();
    }

    /**
     * Clears in place, then appends. For example, 20 shown rows refreshed with a 10-item page
     * leave exactly 10 rows.
     */
    @Override public void onRefresh(List<MsgBean.ListBean> dates) {
        beans.clear();
        adapter.appendListData(dates);
    }

    @Override public void onLoadMore(List<MsgBean.ListBean> dates) {
        adapter.appendListData(dates);
    }

    @Override public void onEmpty() {
        // Stays visible until the user taps it.
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override public void onNoMore() {
        // Stops further load-more requests until the list is reset.
        xrv.setNoMore(true);
    }

    @Override public void onListError() {

    }

    @Override
    public void onComplete() {
        // Both calls are made because one completion callback serves refresh and load-more alike.
        xrv.loadMoreComplete();
        xrv.refreshComplete();
        hideLoading();
    }

    @Override public void readMsg(MsgBean.ListBean msg) {
        // Redraws every row so the item's changed read state (alpha) shows before leaving the
        // screen.
        adapter.notifyDataSetChanged();
        ActivityJumper.messageJump(this, msg);
    }
}
