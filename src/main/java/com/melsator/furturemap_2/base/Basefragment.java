/*
 * Base fragment that loads its data lazily: lazyFetchData runs once per view lifetime, and only
 * after the view exists and the fragment is visible to the user. onViewCreated and
 * setUserVisibleHint each call tryLazyFetch, so whichever of them happens last starts the load.
 * onDestroyView clears the flags so that a rebuilt view loads again. The inflated rootView is kept
 * across view rebuilds. onResume and onPause call MobclickAgent with the class name and then the
 * subclass's onVisible and onInvisible.
 */
package com.melsator.furturemap_2.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/*
 * 懒加载fragment
 * ->加载内容要放在onviewcreated之后
 * ->加载方法要在uservisiblehint中执行
 * */

public abstract class Basefragment<T extends BasePresenter> extends Fragment {
    /**
     * Nothing in this class assigns the presenter, and onDestroyView sets it to null, so a
     * subclass must set it again whenever the view is rebuilt.
     */
    protected T presenter;
    protected Context context;
    protected View rootView;
    private boolean viewCreated;//创建视图
    private boolean lazyLoaded;//懒加载
    private final String tag = getClass().getSimpleName();



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is the fallback when onAttach gets a null context.
        if (context == null) {
            this.context = getActivity();
        } else {
            this.context = context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView does not clear rootView, so a second onCreateView reuses the first
        // inflation. That is why the old parent must release the view below, since Android refuses
        // to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        /**视图已有父布局时先移除*/
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        LogUtils.debug("", "kais ");
        initView(inflater, rootView);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(getClass().getName());
        onVisible();
        LogUtils.debug("fragmemnt" + getClass().getName(), "onresume");

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        /**在可见的时候 会根据 uservisiblehint的顺序 先加载这部分数据*/
        tryLazyFetch();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b(getClass().getName());
        onInvisible();
        LogUtils.debug("fragmemnt" + getClass().getName(), "onPause");
    }



    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next onViewCreated, together with a visible hint, fetch
        // again. The presenter reference is dropped with the view.
        lazyLoaded = false;
        viewCreated = false;
        presenter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug("fragmemnt", getClassName() + "------>onDetach");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super is not called, so no fragment state is saved
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.v(tag, getClass().getName() + "------>isVisibleToUser = " + isVisibleToUser);
        Log.v("fragmemnt", getClass().getName() + "------>isVisibleToUser = " + isVisibleToUser);
        // Inside a pager the hint can arrive before onCreateView. viewCreated is then still false,
        // and onViewCreated retries. A false hint calls onInvisible, which onPause also calls, so
        // a subclass can receive it twice.
        if (isVisibleToUser) {
            /**see the fragment*/
            tryLazyFetch();
        } else {
            /**not see the fragment*/
            onInvisible();
        }
    }

    /**
     * 尝试懒加载
     */
    private void tryLazyFetch() {
        // Example: a true hint comes first, so the check fails on viewCreated. onViewCreated then
        // sets viewCreated and calls again, and the fetch runs. lazyLoaded then blocks every later
        // hint until onDestroyView.
        if (getUserVisibleHint() && !lazyLoaded && viewCreated) {
            lazyLoaded = true;
            lazyFetchData();
        }
    }

    /**
     * By default this only logs; subclasses override it to start their first load.
     */
    protected void lazyFetchData() {
        Log.v(tag, getClass().getName() + "------>lazyFetchData");
    }

    public String getClassName() {
        return Basefragment.class.getName();
    }

    protected abstract void onInvisible();

    protected abstract void onVisible();

    protected void initView(LayoutInflater inflater, View view) {
    }

    private void setupViews(View view) {
    }

    protected abstract int getLayoutId();


}
