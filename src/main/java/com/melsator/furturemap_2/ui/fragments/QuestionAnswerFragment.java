/*
 * Shows a question-answer view for one test paper and drives it through a QuestionPresenter built
 * on that view. The lazy fetch reads the "select_id" argument (default 0) and the stored token
 * under "tokens", then asks the presenter to load questions and show a dialog. The presenter's
 * showLoading runs when the fragment becomes invisible, and hideLoading when it becomes visible.
 */
package com.melsator.furturemap_2.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.Basefragment;
import com.melsator.furturemap_2.presenter.QuestionPresenter;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.ui.views.QusetionAnswerView;

public class QuestionAnswerFragment extends Basefragment {
    private QusetionAnswerView answerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qusetion_answer;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        super.initView(inflater, view);
        answerView= (QusetionAnswerView) view.findViewById(R.id.qusetionanswerview);
        presenter=new QuestionPresenter(answerView);
    }

    @Override
    protected void lazyFetchData() {
        // getArguments() must be set; a missing "select_id" yields paper id 0.
        int testPapaerId = getArguments().getInt("select_id", 0);
        // The token record is stored under the key "tokens" and passed to loadQuestions.
        TokenInfo tokens = TokenDBManager.getInstance(context).get("tokens");
        ((QuestionPresenter)presenter).loadQuestions(tokens.getToken(),context,testPapaerId);
        ((QuestionPresenter)presenter).showDialog(getChildFragmentManager());
    }

    @Override
    protected void onInvisible() {
        LogUtils.info("QuestionAnswerFragment","是否调用保存");
        ((QuestionPresenter)presenter).showLoading();
    }

    @Override
    protected void onVisible() {
        ((QuestionPresenter)presenter).hideLoading();
    }
}
