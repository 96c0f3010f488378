/*
 * Static helpers that bulk-save, delete and load NewPandaAnswerBean rows through the generated DAO
 * that MainApplication.getDaoInstant() exposes.
 */
package com.melsator.furturemap_2.db.dao;

import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.model.bean.NewPandaAnswerBean;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class PandaAnswerDao {

    /**
     * Writes the whole list in one transaction, replacing rows whose keys already exist instead of
     * adding duplicates, and logs how many milliseconds the write took.
     */
    public static void insertList(List<NewPandaAnswerBean> chatEntities) {
        long start = System.currentTimeMillis();
        MainApplication.getDaoInstant().getNewPandaAnswerBeanDao().insertOrReplaceInTx(chatEntities);
        long end = System.currentTimeMillis();
        LogUtils.log("NewPandaAnswerChatDAO", "耗时 insertChatList = " + (end - start));
    }

    public static void deleteById(long id) {
        MainApplication.getDaoInstant().getNewPandaAnswerBeanDao().deleteByKey(id);
    }

    public static void deleteAll2() {
        MainApplication.getDaoInstant().getNewPandaAnswerBeanDao().deleteAll();
    }

    /**
     * Returns every stored row; no ordering or filtering is applied here.
     */
    public static List<NewPandaAnswerBean> loadAll2() {
        List<NewPandaAnswerBean> chatEntities = MainApplication.getDaoInstant().getNewPandaAnswerBeanDao().loadAll();
        return chatEntities;
    }
}
