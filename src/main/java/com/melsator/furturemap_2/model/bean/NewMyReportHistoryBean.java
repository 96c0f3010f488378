/*
 * Gathers the sections of one report as separate nested beans. Each section is null until set and
 * is reached through its own getter and setter, with no logic.
 */
package com.melsator.furturemap_2.model.bean;

public class NewMyReportHistoryBean {


    /**
     * life_cycle and growth_trend share LifeCycleBean, so both sections have the same structure.
     */
    private LifeCycleBean life_cycle;
    private LifeCycleBean growth_trend;
    private NewCompanyValuation company_valuation;
    /**
     * classic_finance and key_operating_indicators both use NewKeyOperatingIndicatorsBean, a
     * wrapper around a list of NewReportDetailsItemBean. company_valuation and market_share are
     * separate classes wrapping the same item type.
     */
    private NewKeyOperatingIndicatorsBean classic_finance;
    private NewKeyOperatingIndicatorsBean key_operating_indicators;
    /**
     * The getters and setters below come in a different order from these fields, but each pair
     * still touches only its own field.
     */
    private NewStrategyScoreBean strategy_score;
    private NewMarketShare market_share;

    public NewMarketShare getMarket_share() {
        return market_share;
    }

    public void setMarket_share(NewMarketShare market_share) {
        this.market_share = market_share;
    }

    public NewStrategyScoreBean getStrategy_score() {
        return strategy_score;
    }

    public void setStrategy_score(NewStrategyScoreBean strategy_score) {
        this.strategy_score = strategy_score;
    }

    public NewKeyOperatingIndicatorsBean getKey_operating_indicators() {
        return key_operating_indicators;
    }

    public void setKey_operating_indicators(NewKeyOperatingIndicatorsBean key_operating_indicators) {
        this.key_operating_indicators = key_operating_indicators;
    }

    public NewCompanyValuation getCompany_valuation() {
        return company_valuation;
    }

    public void setCompany_valuation(NewCompanyValuation company_valuation) {
        this.company_valuation = company_valuation;
    }

    public NewKeyOperatingIndicatorsBean getClassic_finance() {
        return classic_finance;
    }

    public void setClassic_finance(NewKeyOperatingIndicatorsBean classic_finance) {
        this.classic_finance = classic_finance;
    }

    public LifeCycleBean getLife_cycle() {
        return life_cycle;
    }

    public void setLife_cycle(LifeCycleBean life_cycle) {
        this.life_cycle = life_cycle;
    }

    public LifeCycleBean getGrowth_trend() {
        return growth_trend;
    }

    public void setGrowth_trend(LifeCycleBean growth_trend) {
        this.growth_trend = growth_trend;
    }
}
