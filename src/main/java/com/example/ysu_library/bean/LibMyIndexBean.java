/*
 * Carries values read from an HTML page: four strings, plus four lists of jsoup Elements that stay
 * as parsed nodes rather than being converted to text. The three filling constructors take
 * progressively more of the lists, and any field a constructor does not take stays null until its
 * setter runs. Setters and getters store and return the references directly, without copying.
 */
package com.example.ysu_library.bean;

import java.util.List;

import org.jsoup.nodes.Element;

public class LibMyIndexBean {
    private String name;
    private String startTime;
    private String endTime;
    private String email;
    private List<Element> navMyLibs;
    private List<Element> biggers;
    private List<Element> texts;
    private List<Element> infoboxDatas;



    /**
     * Leaves every field null; callers fill it through setters.
     */
    public LibMyIndexBean() {
    }

    /**
     * biggers, texts and infoboxDatas stay null with this constructor, so their getters return
     * null rather than an empty list.
     */
    public LibMyIndexBean(String name, String startTime, String endTime, String email, List<Element> navMyLibs) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.email = email;
        this.navMyLibs = navMyLibs;
    }

    /**
     * Only infoboxDatas is left null here.
     */
    public LibMyIndexBean(String name, String startTime, String endTime, String email, List<Element> navMyLibs, List<Element> biggers, List<Element> texts) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.email = email;
        this.navMyLibs = navMyLibs;
        this.biggers = biggers;
        this.texts = texts;
    }

    /**
     * Fills all eight fields. The lists are stored as passed, so later changes the caller makes to
     * them show through the getters.
     */
    public LibMyIndexBean(String name, String startTime, String endTime, String email, List<Element> navMyLibs, List<Element> biggers, List<Element> texts,List<Element> infoboxDatas) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.email = email;
        this.navMyLibs = navMyLibs;
        this.biggers = biggers;
        this.texts = texts;
        this.infoboxDatas = infoboxDatas;
    }

    /**
     * May return null when the object came from a constructor without this list; check before
     * iterating.
     */
    public List<Element> getInfoboxDatas() {
        return infoboxDatas;
    }

    public void setInfoboxDatas(List<Element> infoboxDatas) {
        this.infoboxDatas = infoboxDatas;
    }

    public List<Element> getBiggers() {
        return biggers;
    }

    public void setBiggers(List<Element> biggers) {
        this.biggers = biggers;
    }

    public List<Element> getTexts() {
        return texts;
    }

    public void setTexts(List<Element> texts) {
        this.texts = texts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public List<Element> getNavMyLibs() {
        return navMyLibs;
    }

    public void setNavMyLibs(List<Element> navMyLibs) {
        this.navMyLibs = navMyLibs;
    }
}
