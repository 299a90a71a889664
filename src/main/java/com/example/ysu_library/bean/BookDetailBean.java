/*
 * Holds the catalogue details of one book as an observable for data binding. The constructor fills
 * every field except the abstract. Each setter stores its value and then calls
 * notifyPropertyChanged with the BR id of the same name, so views bound to that property read the
 * getter again. Nothing is parsed or checked, and all values stay strings as given.
 */
package com.example.ysu_library.bean;

import android.databinding.BaseObservable;

import com.example.ysu_library.BR;

public class BookDetailBean extends BaseObservable {
    private String bookName;         //名称
    private String number;           //书号
    private String author;           //作者
    private String publish;          //出版社
    private String collectionNum;    //馆藏
    private String remainNum;        //册数
    /**
     * Starts as a placeholder text because the constructor takes no abstract; it changes only
     * through setBookAbstract.
     */
    private String bookAbstract = "暂无信息";//简介
    private String href;             //网址

    /**
     * Fields are assigned directly, not through the setters, so constructing the object sends no
     * change notifications. Null arguments are kept as null.
     */
    public BookDetailBean(String bookName, String number, String author, String publish, String collectionNum,
                          String remainNum, String href) {
        this.bookName = bookName;
        this.number = number;
        this.author = author;
        this.publish = publish;
        this.collectionNum = collectionNum;
        this.remainNum = remainNum;
        this.href = href;
    }

    public String getBookName() {
        return bookName;
    }

    /**
     * Assign before notify: a listener that reacts by calling getBookName must already see the new
     * value. Every setter below keeps the same order.
     */
    public void setBookName(String bookName) {
        this.bookName = bookName;
        notifyPropertyChanged(BR.bookName);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
        notifyPropertyChanged(BR.number);

    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
        notifyPropertyChanged(BR.author);

    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
        notifyPropertyChanged(BR.publish);

    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
        notifyPropertyChanged(BR.collectionNum);

    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
        notifyPropertyChanged(BR.remainNum);
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
        notifyPropertyChanged(BR.href);

    }

    public String getBookAbstract() {
        return bookAbstract;
    }

    public void setBookAbstract(String bookAbstract) {
        this.bookAbstract = bookAbstract;
        notifyPropertyChanged(BR.bookAbstract);
    }

}
