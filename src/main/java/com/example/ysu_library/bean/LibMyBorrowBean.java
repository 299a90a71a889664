/*
 * Plain holder for one row of a borrowing table, with a getter and setter per column and no logic
 * between them. Every column is kept as the text it came in, dates and the renew count included.
 * Nothing is parsed or checked here, and any field may be null until it is set.
 */
package com.example.ysu_library.bean;

/**
 * 一条借阅记录（当前借阅或借阅历史）。表格第一行也用它保存各列的标题。
 */
public class LibMyBorrowBean {
    private String number;
    private String title;
    private String author;
    private String href;
    /**
     * Dates are kept as text in whatever format they arrived in, and no ordering or comparison is
     * done on them here.
     */
    private String borrowDate;
    private String backDate;
    /**
     * The renew count is a String, so any comparison or arithmetic on it needs parsing by the
     * caller; in the header row this field holds the column title.
     */
    private String renewCount;
    private String collection;
    private String affix;
    private String check;
    private String key;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getBorrowDate() {
        return borrowDate;
    }

    public void setBorrowDate(String borrowDate) {
        this.borrowDate = borrowDate;
    }

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public String getRenewCount() {
        return renewCount;
    }

    public void setRenewCount(String renewCount) {
        this.renewCount = renewCount;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getAffix() {
        return affix;
    }

    public void setAffix(String affix) {
        this.affix = affix;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
