package com.prinelix.relativity.app;

public interface Pageble {

    Page getFromPage();

    Contexts.PageFlag getFlag();

    void setFlag(Contexts.PageFlag flag);

    String getTitle();

    /**
     * The id of the container the page is shown in.
     */
    int getPageResource();
}
