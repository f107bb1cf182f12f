/*
 * Holds one page of market tickers and extends BaseBean: a PageBean with the current page and page
 * size, and a list of TickerBean rows. Every price, change and volume in a ticker is kept as a
 * String, exactly as received. Callers must parse these before doing arithmetic or sorting by
 * number. Each ticker also carries two view flags, isChecked and optional.
 */
package com.bravarex.wallet.bean;

import com.bravarex.wallet.db.entity.BaseBean;

import java.util.List;

/**
 * 货币市场
 */
public class MarketCoinBean extends BaseBean{

    /**
     * Null until setPage is called or the field is filled in some other way.
     */
    private PageBean page;
    /**
     * Null until setTicker is called or the field is filled in some other way, so callers should
     * check it before iterating.
     */
    private List<TickerBean> ticker;

    public PageBean getPage() {
        return page;
    }

    public List<TickerBean> getTicker() {
        return ticker;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setTicker(List<TickerBean> ticker) {
        this.ticker = ticker;
    }

    /**
     * A static nested class, so it can be created without an outer MarketCoinBean.
     */
    public static class PageBean {

        private int currentPage;
        /**
         * Starts at 0 when not set.
         */
        private int pageSize;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * A static nested class; each instance is one row of the ticker list.
     */
    public static class TickerBean {

        private String base_currency; // base currency 货币名称
        /**
         * Kept as text, so comparing two values as strings puts "10" before "9"; parse them to
         * numbers before sorting or doing math.
         */
        private String change ; // 24h 涨跌
        private String close ; // 当前币单价 货币
        private String close_rmb; // 当前币单价 人民币
        private String close_usd; // 当前币单价 美元
        private String currency ; // 当前币单位
        private String high_rmb; // 24H 最高 人民币
        private String high_usd; // 24H 最高 美元
        private String low_rmb; // 24H 最低 人民币
        private String low_usd; // 24H 最低 美元
        private String symbol ; // 当前币名称
        private String vol; // 24时交易量
        private String platform_zh;  //平台 中文
        private String platform_us;  //平台


        /**
         * Unlike the other fields, these two start with set values: isChecked starts false and
         * optional starts true for each new instance.
         */
        private boolean isChecked;
        private boolean optional = true ;

        public String getBase_currency() {
            return base_currency;
        }

        public String getChange() {
            return change;
        }

        public String getClose() {
            return close;
        }

        public String getClose_rmb() {
            return close_rmb;
        }

        public String getClose_usd() {
            return close_usd;
        }

        public String getCurrency() {
            return currency;
        }

        public String getHigh_rmb() {
            return high_rmb;
        }

        public String getHigh_usd() {
            return high_usd;
        }

        public String getLow_rmb() {
            return low_rmb;
        }

        public String getLow_usd() {
            return low_usd;
        }

        public String getPlatform_us() {
            return platform_us;
        }

        public String getPlatform_zh() {
            return platform_zh;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getVol() {
            return vol;
        }

        /**
         * Read through isChecked and written through setChecked, which leaves the field's is
         * prefix off the setter name.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Returns true unless setOptional(false) has been called.
         */
        public boolean isOptional() {
            return optional;
        }

        public void setBase_currency(String base_currency) {
            this.base_currency = base_currency;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public void setClose_rmb(String close_rmb) {
            this.close_rmb = close_rmb;
        }

        public void setClose_usd(String close_usd) {
            this.close_usd = close_usd;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setHigh_rmb(String high_rmb) {
            this.high_rmb = high_rmb;
        }

        public void setHigh_usd(String high_usd) {
            this.high_usd = high_usd;
        }

        public void setLow_rmb(String low_rmb) {
            this.low_rmb = low_rmb;
        }

        public void setLow_usd(String low_usd) {
            this.low_usd = low_usd;
        }

        public void setOptional(boolean optional) {
            this.optional = optional;
        }

        public void setPlatform_us(String platform_us) {
            this.platform_us = platform_us;
        }

        public void setPlatform_zh(String platform_zh) {
            this.platform_zh = platform_zh;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setVol(String vol) {
            this.vol = vol;
        }
    }
}
