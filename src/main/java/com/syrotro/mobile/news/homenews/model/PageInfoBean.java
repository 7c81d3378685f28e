/*
 * Serializable holder for paging counters, each kept as a private int and exposed through a plain
 * getter and setter pair.
 */
package com.syrotro.mobile.news.homenews.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written into an Intent or Bundle extra; unlike the
 * other beans here, it extends neither BaseBean nor BaseModel.
 */
public class PageInfoBean implements Serializable {
    private int total_count;
    private int top_count;
    private int fixed_page_count;
    private int count_per_page;
    private int temp_page_count;
    private int paged_count;
    /**
     * last_position is the one counter CommentPageInfoBean lacks, and it stays zero until
     * setLast_position is called.
     */
    private int last_position;
    private int temp_count;

    public int getTotal_count() {
        return total_count;
    }

    /**
     * Setters store any int as given, including negatives, and no relation between the counters is
     * checked.
     */
    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTop_count() {
        return top_count;
    }

    public void setTop_count(int top_count) {
        this.top_count = top_count;
    }

    public int getFixed_page_count() {
        return fixed_page_count;
    }

    public void setFixed_page_count(int fixed_page_count) {
        this.fixed_page_count = fixed_page_count;
    }

    public int getCount_per_page() {
        return count_per_page;
    }

    public void setCount_per_page(int count_per_page) {
        this.count_per_page = count_per_page;
    }

    public int getTemp_page_count() {
        return temp_page_count;
    }

    public void setTemp_page_count(int temp_page_count) {
        this.temp_page_count = temp_page_count;
    }

    public int getPaged_count() {
        return paged_count;
    }

    public void setPaged_count(int paged_count) {
        this.paged_count = paged_count;
    }

    public int getLast_position() {
        return last_position;
    }

    public void setLast_position(int last_position) {
        this.last_position = last_position;
    }

    public int getTemp_count() {
        return temp_count;
    }

    public void setTemp_count(int temp_count) {
        this.temp_count = temp_count;
    }
}
