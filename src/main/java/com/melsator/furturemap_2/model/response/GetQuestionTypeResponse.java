/*
 * Reply whose data is the nested DataBean rather than a model-package bean, so the question types
 * and their heading arrive together in one object. Reading the list takes two steps,
 * getData().getList(), and either step returns null when that part was never set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;

import java.util.List;

public class GetQuestionTypeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * {list: the question types, question: the title shown above them}.
     */
    public static class DataBean {
        private List<QuestionTypeItemBean> list;
        private String question;

        public List<QuestionTypeItemBean> getList() {
            return list;
        }

        public void setList(List<QuestionTypeItemBean> list) {
            this.list = list;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
