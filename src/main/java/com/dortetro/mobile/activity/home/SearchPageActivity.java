/*
 * Search screen that lists up to five recent keywords stored with LitePal and searches products
 * through the presenter, either by the typed text or by three fixed hot keywords; the presenter
 * answers in onSuccess. The text watcher keeps type in step with the input. search, reached from
 * onViewClicked, either closes the screen when the input is empty or saves the keyword and runs
 * the query. onSuccess hides the history panel and shows the results panel. initData fills the
 * history list through searchListAdapter, so it relies on initView having created that adapter
 * first.
 */
package com.dortetro.mobile.activity.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.home.adapter.ProductList1Adapter;
import com.dortetro.mobile.activity.home.adapter.SearchListAdapter;
import com.dortetro.mobile.activity.home.presenter.HomeSearchPresenter;
import com.dortetro.mobile.activity.home.view.HomeSearchView;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.entity.SearchRecord;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class SearchPageActivity extends BaseActivity<HomeSearchPresenter>  implements NormalRefreshLayout.RefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener,HomeSearchView {

    EditText search_key;
    TextView search_btn;
    LinearLayout search_his_ll;
    CustomRecyclerView mRvKeys;
    LinearLayout search_res_ll;
    NormalRefreshLayout mRefreshLayout;
    FrameLayout mFlContent;
    CustomRecyclerView mRvProducts;
    TextView tv_hot1;
    TextView tv_hot2;
    TextView tv_hot3;


    private SearchListAdapter searchListAdapter;
    private ProductList1Adapter productList1Adapter;

    /**
     * Holds 0 while the trimmed input is empty, when the button reads "取消" (cancel), and 1 once it
     * has text, when the button reads "搜索" (search); search() branches on this value.
     */
    private int type=0;

    /**
     * Backs searchListAdapter; the positions given to the delete listener index this list.
     */
    private List<SearchRecord> mSearchRecords = new ArrayList<>();
    /**
     * Backs productList1Adapter and is replaced wholesale by each onSuccess.
     */
    private List<ProductSimpleModel> mProductModel = new ArrayList<>();

    @Override
    public void initView() {
        search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces still counts as empty and
                // leaves the button on cancel.
                if(search_key.getText().toString().trim().length()>0){
                    search_btn.setText("搜索");
                    type=1;
                }else{
                    search_btn.setText("取消");
                    type=0;
                }
            }
        });

        mRvKeys.setLayoutManager(new GridLayoutManager(this, 1));
        searchListAdapter=new SearchListAdapter(mSearchRecords);
        searchListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 删除这条搜索记录并刷新列表
                SearchRecord record = mSearchRecords.get(position);
                // Removes every stored row with this keyword, then removes the same entry from the
                // in-memory list at that position.
                LitePal.deleteAll(SearchRecord.class, "keyword=?", record.getKeyword());
                mSearchRecords.remove(position);
                searchListAdapter.notifyDataSetChanged();
            }
        });
        mRvKeys.setAdapter(searchListAdapter);


        mRvProducts.setLayoutManager(new GridLayoutManager(this, 1));
        productList1Adapter=new ProductList1Adapter(mProductModel);
        productList1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductSimpleModel product = mProductModel.get(position);

                Intent intent = new Intent();
                intent.putExtra("PRODUCT_ID", product.getId());
                intent.putExtra("PRODUCT_FLAG", product.getFlag());
                intent.setClass(context, ProductDetailActivity.class);
                startActivity(intent);

            }
        });
        mRvProducts.setAdapter(productList1Adapter);


        tv_hot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isDoubleClick()) return;
                // Hot keywords are wrapped in % like the typed ones in search(), but unlike those
                // they are not saved to the history.
                mPresenter.searchProduct("%"+"课程包"+"%");
            }
        });

        tv_hot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isDoubleClick()) return;
                mPresenter.searchProduct("%"+"计算机"+"%");
            }
        });

        tv_hot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isDoubleClick()) return;
                mPresenter.searchProduct("%"+"英语"+"%");
            }
        });


    }

    @Override
    public void initData() {
        // Returns at most five rows, newest first, holding only the keyword and time.
        List<SearchRecord> records = LitePal
                .select("keyword","time")
                .order("time desc")
                .limit(5)
                .find(SearchRecord.class);
        if(CheckUtils.isNotEmpty(records)){
            mSearchRecords.addAll(records);
            searchListAdapter.notifyDataSetChanged();
            // Example: with five rows at times 50, 40, 30, 20 and 10, the fifth time is 10, so
            // rows older than 10 are deleted and the table keeps only these five.
            if(records.size()>4){
                LitePal.deleteAll(SearchRecord.class, "time<" + records.get(4).getTime());
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_page;
    }

    @Override
    protected HomeSearchPresenter createPresenter() {
        return new HomeSearchPresenter(this);
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {

    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    public void onViewClicked(View v) {
        if (AppUtils.isDoubleClick()) return;
        switch (v.getId()) {
            // This button is the only path into search(), and it is wired through the view
            // binding.
            case R.id.tv_search_btn:
                search();
            default:
                break;

        }
    }

    public void search(){

        // With an empty input the button acts as cancel: the panels reset and the activity
        // finishes.
        if(type==0){
            search_his_ll.setVisibility(View.VISIBLE);
            search_res_ll.setVisibility(View.GONE);
            finish();
            return;
        }

        // The untrimmed text is both stored and searched, so any surrounding spaces are kept.
        String skey=search_key.getText().toString();

        if(CheckUtils.isEmpty(skey)){
            AppUtils.show("请输入查询内容");
            return;
        }

        SearchRecord record = new SearchRecord(skey,new Date().getTime());
        // saveOrUpdate by keyword updates the row that already has this keyword if one exists.
        // Repeated searches therefore refresh its time instead of adding duplicates, and the
        // keyword moves to the front the next time initData runs.
        record.saveOrUpdate("keyword=?", record.getKeyword());

        // The keyword is sent wrapped in % on both sides, the same form the hot keyword taps use.
        mPresenter.searchProduct("%"+skey+"%");

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(List<ProductSimpleModel> model) {

        // Any result, even an empty one, swaps the history panel for the results panel.
        search_his_ll.setVisibility(View.GONE);
        search_res_ll.setVisibility(View.VISIBLE);
        mProductModel.clear();
        // A null or empty result leaves the cleared list, so an empty results panel is shown.
        if(CheckUtils.isNotEmpty(model)){
            mProductModel.addAll(model);
        }
        productList1Adapter.notifyDataSetChanged();

    }

}
