/*
 * Pairs a popular book's title with its detail link; both are set once in the constructor, and
 * there are no setters.
 */
package com.example.ysu_library.bean;

/**
 * 热门书籍的一条：书名和详情链接。
 */
public class IndexBookBean {
    private String name;
    private String href;

    public IndexBookBean(String name, String href) {
        this.name = name;
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }
}
