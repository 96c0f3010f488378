/*
 * Shows the Discover screen as a RecyclerView with a linear layout manager, set up from initViews
 * through fillData. fillData turns the fixed string arrays into curriculum and book beans and adds
 * three army beans, keeping them in fields of this class. The adapter is created after those lists
 * and given the ResultBean field. The presenter is bound and unbound as the view attaches to and
 * leaves the window.
 */
package com.melsator.furturemap_2.ui.views;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.DiscoverContract;
import com.melsator.furturemap_2.model.bean.ArmyBean;
import com.melsator.furturemap_2.model.bean.BannerBean;
import com.melsator.furturemap_2.model.bean.BookBean;
import com.melsator.furturemap_2.model.bean.CurriculumBean;
import com.melsator.furturemap_2.model.bean.ResultBean;
import com.melsator.furturemap_2.ui.adapters.DiscoverRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoverView extends RootView<DiscoverContract.DiscoverPresenter> implements DiscoverContract.DiscoverContractView {

    private DiscoverRecycleAdapter adapter;
    /**
     * Passed to the adapter; fillData creates it fresh and sets no fields on it here.
     */
    private ResultBean resultBean;
    private RecyclerView recyclerView;

    /**
     * Filled by fillData, which adds entries to curriculums, books and armies; banners gets none.
     */
    private List<BannerBean> banners;
    private List<CurriculumBean> curriculums;
    private List<BookBean> books;
    private List<ArmyBean> armies;
    /**
     * The three curriculum arrays are read by the same index in fillData, so they must keep equal
     * lengths (three each); a shorter contents or counts array would throw
     * ArrayIndexOutOfBoundsException there.
     */
    private String[] curriculumTitles = {"李明：时间管理必修课，经营认识的高效性",
            "面上未来的的教育：着重培养情商和逆商",
            "管理好自己才能管理好别人否则还如何讨论管理好企业"
    };
    private String[] curriculumContents = {"24堂课+2场直播+视觉笔记+社群训练",
            "24堂课+2场直播+视觉笔记+社群训练",
            "24堂课+2场直播+视觉笔记+社群训练"
    };
    private String[] curriculumUserCounts = {"24324人开通",
            "24324人开通",
            "24324人开通"
    };
    /**
     * Each title yields one BookBean, so these four entries give four books.
     */
    private String[] bookTitles = {"李明：时间管理必修课，经营认识的高效性",
            "面上未来的的教育：着重培养情商和逆商",
            "管理好自己才能管理好别人否则还如何讨论管理好企业",
            "李明：时间管理必修课，经营认识的高效性"
    };

    public DiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getLayout() {
        // Inflates into this view itself, so recyclerView can be found by id in initViews.
        return inflate(context, R.layout.fragmemnt_discover_view, this);
    }

    @Override
    public void setPresenter(DiscoverContract.DiscoverPresenter presenter) {
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        Log.i("", "开始");
        // Must follow the findViewById above, since fillData configures recyclerView straight
        // away.
        fillData();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    // Builds local sample lists; the adapter receives an empty result bean
    private void fillData() {
        // The default LinearLayoutManager orientation is vertical, so the items stack in a
        // scrolling column.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells the RecyclerView that adapter content changes do not change its own size, letting
        // it skip a full relayout on item changes.
        recyclerView.setHasFixedSize(true);

        resultBean = new ResultBean();
        banners = new ArrayList<>();
        curriculums = new ArrayList<>();
        books = new ArrayList<>();
        armies = new ArrayList<>();
        for (int i = 0; i < curriculumTitles.length; i++) {
            CurriculumBean curriculumBean = new CurriculumBean();
            curriculumBean.setTitleName(curriculumTitles[i]);
            curriculumBean.setTvContent(curriculumContents[i]);
            curriculumBean.setUsecount(curriculumUserCounts[i]);
            curriculums.add(curriculumBean);
        }
        for (int i = 0; i < bookTitles.length; i++) {
            BookBean bookBean = new BookBean();
            bookBean.setTitle(bookTitles[i]);
            books.add(bookBean);
        }
        // A fixed count of three army beans, each given the same image string.
        for (int i = 0; i < 3; i++) {
            ArmyBean armyBean = new ArmyBean();
            armyBean.setImgurl("ssss");
            armies.add(armyBean);
        }
        // The adapter is built only after all lists are filled, from the context and the
        // ResultBean.
        adapter = new DiscoverRecycleAdapter(context, resultBean);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        // Drops this view's reference to the hosting context after it leaves the window; attached
        // records the same state.
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }
}
