/*
 * A paged API response: one page of items, plus hasNext and nextOffset for asking for the next
 * page, a total, and member and fan fields. Only lists, hasNext and nextOffset have setters.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.List;

/**
 * 分页数据：lists plus the cursor for the next page.
 */
public class BasePaging<T> extends BaseApiBean {
    public List<T> lists;
    public boolean hasNext;
    public int nextOffset;
    public int total;
    public String memberDescAction;
    public boolean canCallFans;
    public Member member;

    public List<T> getLists() {
        return lists;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCanCallFans() {
        return canCallFans;
    }

    /**
     * Two counts, join and total, with no accessors.
     */
    public static class Member implements Serializable {
        public int join;
        public int total;
    }
}
