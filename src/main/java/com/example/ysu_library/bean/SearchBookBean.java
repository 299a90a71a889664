/*
 * Plain holder for one search hit, with a getter and setter per field. No setter touches any other
 * field, and nothing is validated or parsed.
 */
package com.example.ysu_library.bean;

/**
 * 检索结果的一本书，由检索结果页解析而来。
 */
public class SearchBookBean {
    private String bookName;
    private String href;
    private String number;
    private String author;
    private String publish;
    /**
     * Kept separately from author and publish: setting one never updates the others, so whoever
     * fills the bean decides which of them are set.
     */
    private String authorAndPublish;
    /**
     * The collection and remaining counts are strings as read, so numeric use requires parsing and
     * must allow for null or non-numeric text.
     */
    private String collectionNum;
    private String remainNum;
    private String borrowInfo;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getAuthorAndPublish() {
        return authorAndPublish;
    }

    public void setAuthorAndPublish(String authorAndPublish) {
        this.authorAndPublish = authorAndPublish;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getBorrowInfo() {
        return borrowInfo;
    }

    public void setBorrowInfo(String borrowInfo) {
        this.borrowInfo = borrowInfo;
    }
}
