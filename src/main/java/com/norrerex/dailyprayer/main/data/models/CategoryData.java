/*
 * Holds one post's id, link and title in the JSON shape that Gson reads, with the title nested
 * under a rendered field. The constructor builds the same nested shape, so rows read from the
 * local favourites table look like fetched posts.
 */
package com.norrerex.dailyprayer.main.data.models;

/**
 * A WordPress post as /wp-json/wp/v2/posts returns it.
 */
public class CategoryData {

    private int id;
    private String link;
    private Rendered title;

    public CategoryData(int id, String link, String title) {
        this.id = id;
        this.link = link;
        this.title = new Rendered();
        this.title.rendered = title;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title.rendered;
    }

    private static class Rendered {
        String rendered;
    }
}
