/*
 * A plain holder; url stays null until setUrl is called.
 */
package com.brinedor.read.view.gallery;

/**
 * One image of the gallery, given by its URL.
 */
public class GalleryImage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
