/*
 * Shows a paged list of invited accounts under a summary header whose values come from launch
 * extras. onCreate reads the extras, requests page 1 with empty month and level filters, builds
 * the RecyclerView adapter and registers the pull-to-refresh and load-more listeners. A side popup
 * chooses a level and a month from getLast12Mouth. Every request goes through
 * InvitePresenter.getInviteList with the login token, and showLogicInviteListSuccess and
 * showLogicFailure update the list and spinners. The fields page and page_temp are shared by the
 * request paths and these callbacks: page 1 replaces the list, higher pages append to it, and
 * page_temp lets a failed or empty load-more step back.
 */
package com.bravarex.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.wallet.R;
import com.bravarex.wallet.bean.BannerBean;
import com.bravarex.wallet.bean.invite.InviteInfoBean;
import com.bravarex.wallet.bean.invite.InviteListBean;
import com.bravarex.wallet.bean.invite.RewardListBean;
import com.bravarex.wallet.mvp.contract.IInviteContract;
import com.bravarex.wallet.mvp.presenter.InvitePresenter;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.ui.widget.popwindow.InviteChoosePopWindow;
import com.bravarex.wallet.ui.widget.popwindow.OnPopwindowClickListener;
import com.bravarex.wallet.ui.widget.swipe.SwipeLayout;
import com.bravarex.wallet.utils.ShareUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 邀请记录列表页面
 */
public class InviteListActivity extends BaseActivity<InvitePresenter> implements IInviteContract.IView {

    /**
     * These fields are assigned by InviteListActivity_ViewBinding. cl_invite_list is the anchor
     * the filter popup is shown against, and swipeLayout wraps swipe_target.
     */
    @BindView(R.id.cl_invite_list)
    ConstraintLayout cl_invite_list;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.tv_invitelist_num)
    TextView tv_invitelist_num;
    @BindView(R.id.tv_invitelist_coins)
    TextView tv_invitelist_coins;
    @BindView(R.id.tv_invitelist_coins_tip)
    TextView tv_invitelist_coins_tip;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    @BindView(R.id.swipeLayout)
    SwipeLayout swipeLayout;
    @BindView(R.id.iv_invitelist_empty)
    ImageView iv_invitelist_empty;
    @BindView(R.id.tv_invitelist_empty)
    TextView tv_invitelist_empty;

    /**
     * Summary values from the launch extras of the same names; each is null when its extra is
     * absent.
     */
    private String sInviteNum;
    private String sInviteTotal;
    private String sInviteCurrent;
    /**
     * Filled from getLast12Mouth. The popup's position indexes into this list, so index 0, the
     * empty string, means no month filter.
     */
    private ArrayList<String> dateList;
    private DepositLogin mLogin;
    private String mDate;
    private List<InviteListBean.ListBean> data = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private InviteChoosePopWindow popWindow;
    private String mLevel;
    /**
     * page starts at 1. The load-more check in showLogicInviteListSuccess compares data.size()
     * against page*PAGE_SIZE, so page must match the last page actually loaded.
     */
    private int page;
    private int PAGE_SIZE = 15;
    private int page_temp = 1;
    /**
     * Keys under which initData stores the reset level and month position through ShareUtils.
     */
    public static String INVITE_LEVEL = "Level";
    public static String INVITE_DATE_POSITION = "dateposition";

    /**
     * 获取筛选用的月份列表：首项为空字符串（不限月份），其后为从当月起往前的11个月，格式为"年-月"
     */
    public ArrayList<String> getLast12Mouth(){
        ArrayList<String> lastMonth=new ArrayList<>();
        Calendar calendar=Calendar.getInstance();
        // Starting from day 1 keeps the month steps below from overflowing. From the 31st,
        // stepping back to a 30-day month would roll forward into the next month and repeat it.
        calendar.set(Calendar.DATE,1);//把日期设置为当月第一天
        for (int i=0;i<12;i++){
            if (i == 0){
                lastMonth.add("");
            }else {
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so +1 gives 1 to 12. The month is not zero-padded,
                // so March becomes "<year>-3".
                int month = calendar.get(Calendar.MONTH)+1;
                lastMonth.add(year+"-"+month);
                // In January this sets MONTH to -1, which the default lenient Calendar turns into
                // December of the previous year.
                calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)-1);//逐次往前推1个月
            }
        }
        return lastMonth;
    }

    /**
     * Loads page 1 with no month or level filter. The spinner turned on here is turned off in
     * showLogicInviteListSuccess, or in showFailure when the request fails.
     */
    @Override
    protected void initData() {
        super.initData();
        // Every later request needs the token from mLogin, so it must be read before the first
        // getInviteList call.
        mLogin = CacheManager.newInstance().getLogin(mContext);
        swipeLayout.setVisibility(View.VISIBLE);
        swipe_target.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);

        dateList = getLast12Mouth();

        page = 1;
        mDate = "";
        mLevel = "";
        ShareUtils.put(mContext,INVITE_LEVEL,mLevel);
        ShareUtils.put(mContext,INVITE_DATE_POSITION,0);
        mPresenter.getInviteList(mLogin.getToken(), mDate,mLevel, String.valueOf(page),String.valueOf(PAGE_SIZE));
        // This only registers the refresh and load-more listeners; it sends no request of its own.
        refreshList();
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        sInviteNum = getIntent().getStringExtra("sInviteNum");
        sInviteTotal = getIntent().getStringExtra("sInviteTotal");
        sInviteCurrent = getIntent().getStringExtra("sInviteCurrent");
    }

    @Override
    protected void initView() {
        super.initView();

        // initIntent runs before this in onCreate, so the summary fields are already filled.
        tv_invitelist_num.setText(sInviteNum);
        tv_invitelist_coins.setText(sInviteTotal);
        // A null or empty sInviteCurrent shows the empty-coins string instead of being formatted
        // into the template.
        if (TextUtils.isEmpty(sInviteCurrent)) {
            tv_invitelist_coins_tip.setText(getString(R.string.invite_mylist_coins_empty));
        } else {
            tv_invitelist_coins_tip.setText(getString(R.string.invite_mylist_coins, sInviteCurrent));
        }

        swipe_target.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are drawn from the data list, which showLogicInviteListSuccess clears and appends
        // to before calling notifyDataSetChanged.
        mCommonAdapter = new CommonAdapter<InviteListBean.ListBean>(mContext, R.layout.listitem_invite, this.data) {
            @Override
            protected void convert(ViewHolder holder, InviteListBean.ListBean inviteListBean, int position) {
                holder.setText(R.id.tv_invite_account, inviteListBean.getAccount());
                holder.setText(R.id.tv_invite_level, inviteListBean.getLevel());
                holder.setText(R.id.tv_invite_time, inviteListBean.getCreated_at());
                // Only the exact string "1" counts as real. Any other value, including null, gets
                // the not-real style.
                if ("1".equals(inviteListBean.getIs_real())) {
                    holder.setBackgroundRes(R.id.iv_invite_isreal_tip, R.drawable.shape_invite_real);
                    holder.setText(R.id.tv_invite_isreal, getString(R.string.invite_isreal));
                    holder.setTextColorRes(R.id.tv_invite_isreal, R.color.color_333649);
                } else {
                    holder.setBackgroundRes(R.id.iv_invite_isreal_tip, R.drawable.shape_invite_notreal);
                    holder.setText(R.id.tv_invite_isreal, getString(R.string.invite_notreal));
                    holder.setTextColorRes(R.id.tv_invite_isreal, R.color.color_8E92A3);
                }
            }
        };
        swipe_target.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent  = new Intent(mContext, RewardDetailActivity.class);
                // The adapter renders data, so the click position is used directly as the index
                // for the uid passed to the detail screen.
                intent.putExtra("inviteuid", data.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        setEmptyToolbar();

        // initIntent must come first because initView reads the extras it stores. initData starts
        // the first request and registers the swipe listeners.
        initIntent();
        initData();
        initView();
        initRefresh();
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                showChoose();
                break;
        }
    }

    public void refreshList() {
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_target.setVisibility(View.VISIBLE);
                // page_temp keeps the page in use before this request, so an empty load-more
                // response or a failed request can roll page back.
                page_temp = page;
                page = 1;
                mPresenter.getInviteList(mLogin.getToken(), mDate,mLevel, String.valueOf(page),String.valueOf(PAGE_SIZE));
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                swipe_target.setVisibility(View.VISIBLE);
                // Load-more advances page by one. From page 2 this requests page 3, and an empty
                // or failed reply puts page back to 2.
                page_temp = page;
                page++;
                mPresenter.getInviteList(mLogin.getToken(), mDate,mLevel, String.valueOf(page),String.valueOf(PAGE_SIZE));
            }
        });
    }

    public void showChoose() {
        // A new popup is built on each call. onPopwindowClickListener receives the chosen level
        // and the month index.
        popWindow = new InviteChoosePopWindow(this, onPopwindowClickListener);
        // 弹窗关闭时恢复背景透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.bgAlpha(InviteListActivity.this, 1f);
            }
        });
        // The popup is not shown once the activity is finishing, and the background is dimmed to
        // 0.3 only when the popup is actually shown.
        if (!isFinishing()) {
            popWindow.showAtLocation(cl_invite_list, Gravity.RIGHT, 0, 0);
            popWindow.bgAlpha(this,0.3f);
        }
    }

    private OnPopwindowClickListener onPopwindowClickListener = new OnPopwindowClickListener() {
        @Override
        public void onClick(String Level, int position) {
            // Resetting page to 1 makes showLogicInviteListSuccess replace the list with the
            // filtered results. position indexes dateList, so 0 selects no month.
            page = 1;
            mDate = dateList.get(position);
            mLevel = Level;
            mPresenter.getInviteList(mLogin.getToken(), mDate,mLevel, String.valueOf(page),String.valueOf(PAGE_SIZE));
            popWindow.dismiss();
        }
    };

    @Override
    protected InvitePresenter getPresenter() {
        return new InvitePresenter(mDataManager);
    }

    @Override
    public void showLogicSuccess(InviteInfoBean bean) {

    }

    @Override
    public void showLogicFailure(String msg) {
        // Failure handling is shared with showFailure, which stops the spinners and restores page.
        showFailure(msg);
    }

    /**
     * Page 1 is used by the first load, by pull-to-refresh and by a filter change. Clearing data
     * here makes the response replace the list, which may load more again; later pages append to it.
     */
    @Override
    public void showLogicInviteListSuccess(InviteListBean entity) {
        List<InviteListBean.ListBean> list = entity.getList();
        if(page==1){
            data.clear();
            swipeLayout.noMore(false);
        }
        // For a non-empty reply, the rows are appended. The first branch also hides any
        // empty-state views left from an earlier empty result.
        if (list.size()>0) {
            if (data.size()<=0) {
                data.addAll(list);
                iv_invitelist_empty.setVisibility(View.GONE);
                tv_invitelist_empty.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);
                mCommonAdapter.notifyDataSetChanged();
            }else {
                data.addAll(list);
                mCommonAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty reply on an empty list shows the empty state. On a non-empty list it was a
            // load-more past the end, so page steps back and no-more is shown.
            if (data.size()<=0){
                iv_invitelist_empty.setVisibility(View.VISIBLE);
                tv_invitelist_empty.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
            } else {
                page = page_temp;
                swipeLayout.noMore(true);
            }
        }
        // Both spinners are stopped, whichever kind of request this reply answers.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);

        // Load-more stays on only while every page so far came back full. With 15 rows on page 1,
        // 15 < 15 is false, so it stays on. With 7 more rows on page 2, 22 < 30 is true, so it
        // turns off.
        if(data.size()<(page*PAGE_SIZE)){
            swipeLayout.setLoadMoreEnabled(false);
        }else{
            swipeLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showLogicRewardListSuccess(List<RewardListBean> list) {

    }

    @Override
    public void showLogicBannerListSuccess(List<BannerBean> list) {

    }

    @Override
    public void showLogicPicListSuccess(List<BannerBean> list) {

    }

    @Override
    public void showStart() {

    }

    @Override
    public void showFailure(String errorMsg) {
        // The page step of the failed request is undone. A failed load-more from page 2 to 3
        // leaves page at 2.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        page = page_temp;
    }
}
