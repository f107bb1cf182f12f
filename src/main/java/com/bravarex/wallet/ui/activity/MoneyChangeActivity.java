/*
 * Shows the server's list of display currencies and marks the one saved in CoinUtils. A tap saves
 * the tapped currency's id, sign and rate, announces the change with MoneyRateChangeEvent, and
 * closes the screen with RESULT_OK. The list field is shared by the adapter and the request
 * callback, so filling it and calling notifyDataSetChanged is what draws the rows.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bravarex.wallet.R;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.bean.CountryMoney;
import com.bravarex.wallet.event.MoneyRateChangeEvent;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.common.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MoneyChangeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerViewFinal recyclerView;
    /**
     * The adapter holds this same list object, so it is only filled in place and never replaced.
     */
    List<CountryMoney> list = new ArrayList<CountryMoney>();
    private CommonAdapter mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_change);
        // 初始化控件
        ButterKnife.bind(this);
        setTitle(R.string.show_money);
        // initView must run before initData: it creates mCommonAdapter, which the success callback
        // notifies, and opens the loading dialog that every callback dismisses.
        initView();
        initData();

    }

    @Override
    protected void initData() {
        super.initData();
        mDataManager.getCountryMoneyList().enqueue(new BaseCallback<HttpResponse<List<CountryMoney>>>() {
            @Override
            public void onFailure(Call<HttpResponse<List<CountryMoney>>> call, String t) {
                super.onFailure(call, t);
                dismissLoadingDialog();
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<List<CountryMoney>>> call, Response<HttpResponse<List<CountryMoney>>> response) {
                super.onLogicFailure(call, response);
                dismissLoadingDialog();
            }

            @Override
            public void onLogicSuccess(Call<HttpResponse<List<CountryMoney>>> call, Response<HttpResponse<List<CountryMoney>>> response) {
                dismissLoadingDialog();
                List<CountryMoney> countryMoneys = response.body().getData();
                // A null or empty data list shows the empty state and leaves list untouched.
                if (ListUtils.isEmpty(countryMoneys)) {
                    showEmpty();
                    return;
                }

                // Example: saved id 5 with server ids 2, 5 and 7 marks the second entry, while
                // saved id 0 marks id 2 and saves its values.
                int selectId=CoinUtils.getMoneyId();

                // With no saved currency the first entry becomes the default
                for (int i=0;i<countryMoneys.size();i++) {
                    CountryMoney countryMoney = countryMoneys.get(i);
                    if (selectId == 0) {
                        countryMoney.isSelect=true;
                        save(countryMoney);
                        break;
                    }
                    // If the saved id matches no entry, nothing is marked or saved and no row
                    // shows a tick.
                    if (selectId == countryMoney.getId()) {
                        countryMoney.isSelect=true;
                        break;
                    }
                }

                list.addAll(countryMoneys);
                mCommonAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Writes the id, sign and rate of one currency to CoinUtils together.
     */
    private void save(CountryMoney countryMoney) {
        CoinUtils.saveMoneyId(countryMoney.getId());
        CoinUtils.saveMoneySign(countryMoney.getSign());
        CoinUtils.saveMoneyRate(countryMoney.getRate());
    }

    @Override
    protected void initView() {
        super.initView();
        /**
         * 初始化 recyclerview
         */
        showLoadingDialog();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommonAdapter = new CommonAdapter<CountryMoney>(mContext, R.layout.view_money_change, list) {
            @Override
            protected void convert(ViewHolder holder, CountryMoney countryMoney, int position) {
                // Example: name Dollar with sign $ gives the row text Dollar($).
                holder.setText(R.id.name, countryMoney.getName() + "(" + countryMoney.getSign() + ")");
                // The tick is set both ways because rows are recycled, and a reused view may still
                // show the previous row's tick.
                if (countryMoney.isSelect)
                    holder.setVisible(R.id.select, true);
                else
                holder.setVisible(R.id.select, false);
            }
        };
        recyclerView.setAdapter(mCommonAdapter);

        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Positions at or past list.size() are ignored, so only data rows select a
                // currency.
                if (position < list.size()) {
                    // Clearing every flag first leaves exactly one selected entry.
                    for (CountryMoney countryMoney : list) {
                        countryMoney.isSelect=false;
                    }
                    CountryMoney countryMoney = list.get(position);
                    countryMoney.isSelect=true;
                    mCommonAdapter.notifyDataSetChanged();
                    save(countryMoney);
                    // The event is posted after save, so subscribers that read CoinUtils see the
                    // new values.
                    EventBus.getDefault().post(new MoneyRateChangeEvent());
                    setResult(RESULT_OK);
                    finish();
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes a loading dialog that is still open when the user backs out before the request
        // returns.
        dismissLoadingDialog();
    }
}
