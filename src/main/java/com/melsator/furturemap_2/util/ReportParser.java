/*
 * Turns a report reply JSON into a NewMyReportResponse. parseReport records resultCode. Only when
 * it is "0" does it copy the base fields and, if present, hand the data object to parseReportData.
 * That method reads seven sections as strings and converts each with fastjson through parseSafe.
 * Both synchronized methods lock the class, so one parse runs at a time, and the nested
 * parseBaseFields call reenters the lock already held.
 */
package com.melsator.furturemap_2.util;

import android.text.TextUtils;

import com.melsator.furturemap_2.model.bean.LifeCycleBean;
import com.melsator.furturemap_2.model.bean.NewCompanyValuation;
import com.melsator.furturemap_2.model.bean.NewKeyOperatingIndicatorsBean;
import com.melsator.furturemap_2.model.bean.NewMarketShare;
import com.melsator.furturemap_2.model.bean.NewMyReportHistoryBean;
import com.melsator.furturemap_2.model.bean.NewStrategyScoreBean;
import com.melsator.furturemap_2.model.response.NewMyReportResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParser {

    /**
     * 统一的数据解析方法
     */
    public static synchronized NewMyReportResponse parseReport(JSONObject json) {
        NewMyReportResponse response = new NewMyReportResponse();

        try {
            // 基础字段解析
            String resultCode = json.isNull("resultCode") ? "-1" : json.getString("resultCode");
            response.setResultCode(resultCode);

            // A missing or null resultCode becomes "-1" and fails here. Android's getString turns
            // a numeric 0 into "0", so a number code also passes. Any other code leaves result,
            // msg, error, version and data unset.
            if (!TextUtils.isEmpty(resultCode) && "0".equals(resultCode)) {
                parseBaseFields(json, response);

                // 数据字段解析
                if (!json.isNull("data")) {
                    JSONObject dataJson = json.getJSONObject("data");
                    parseReportData(dataJson, response);
                }
            }
        } catch (JSONException e) {
            // Only org.json errors land here, such as data that is not an object, and whatever was
            // already set is kept; fastjson errors from parseSafe are runtime exceptions and
            // propagate to the caller.
            e.printStackTrace();
        }

        return response;
    }

    /**
     * 解析报告数据核心方法
     */
    private static void parseReportData(JSONObject dataJson, NewMyReportResponse response) throws JSONException {
        // 解析市场占有率
        String marketShareStr = dataJson.isNull("market_share") ? "" : dataJson.getString("market_share");

        // 解析公司估值
        String companyValuationStr = dataJson.isNull("company_valuation") ? "" : dataJson.getString("company_valuation");

        // 解析关键操作指标
        String keyOperatingStr = dataJson.isNull("key_operating_indicators") ? "" : dataJson.getString("key_operating_indicators");

        // 解析战略评分
        String strategyScoreStr = dataJson.isNull("strategy_score") ? "" : dataJson.getString("strategy_score");

        String lifeCycleStr = dataJson.isNull("life_cycle") ? "" : dataJson.getString("life_cycle");
        String growthTrendStr = dataJson.isNull("growth_trend") ? "" : dataJson.getString("growth_trend");
        String classicFinanceStr = dataJson.isNull("classic_finance") ? "" : dataJson.getString("classic_finance");

        // 构建报告数据对象
        NewMyReportHistoryBean reportData = new NewMyReportHistoryBean();
        LogUtils.info("ParserJsonUtils", "执行到parserReportData-------");
        // Every call passes market_share as the gate, so a null or missing market_share makes all
        // seven sections null, while any other section is nulled only when its own text is "[]".
        reportData.setMarket_share(parseSafe(marketShareStr, marketShareStr, NewMarketShare.class));
        reportData.setStrategy_score(parseSafe(marketShareStr, strategyScoreStr, NewStrategyScoreBean.class));
        reportData.setKey_operating_indicators(parseSafe(marketShareStr, keyOperatingStr, NewKeyOperatingIndicatorsBean.class));
        reportData.setCompany_valuation(parseSafe(marketShareStr, companyValuationStr, NewCompanyValuation.class));

        // classic_finance is read as NewKeyOperatingIndicatorsBean, and growth_trend below as
        // LifeCycleBean, the same types used for key_operating_indicators and life_cycle.
        reportData.setClassic_finance(parseSafe(marketShareStr, classicFinanceStr, NewKeyOperatingIndicatorsBean.class));

        reportData.setGrowth_trend(parseSafe(marketShareStr, growthTrendStr, LifeCycleBean.class));

        reportData.setLife_cycle(parseSafe(marketShareStr, lifeCycleStr, LifeCycleBean.class));


        response.setData(reportData);
    }

    /**
     * 基础字段解析
     */
    private static synchronized void parseBaseFields(JSONObject json, NewMyReportResponse response) throws JSONException {
        String result = json.isNull("result") ? "" : json.getString("result");
        String msg = json.isNull("msg") ? "" : json.getString("msg");
        String error = json.isNull("error") ? "" : json.getString("error");
        String version = json.isNull("version") ? "" : json.getString("version");

        response.setResult(result);
        response.setMsg(msg);
        response.setError(error);
        response.setVersion(version);
    }

    /**
     * 解析指定类型的对象；market_share 为空或该字段为 "[]" 时返回 null
     */
    private static <T> T parseSafe(String marketShareStr, String jsonStr, Class<T> clazz) {
        // For example, market_share "{}" with strategy_score "[]" gives a null strategy score but
        // still parses the other sections.
        if (TextUtils.isEmpty(marketShareStr) || "[]".equals(jsonStr)) {
            return null;
        }
        return com.alibaba.fastjson.JSONObject.parseObject(jsonStr, clazz);
    }
}
