/*
 * Plain holder for one city's display name and its one-character index letter, an uppercase letter
 * or "#", used for sorting and section headers.
 */
package com.brinedor.read.weather.city;

public class City {
    private String name;
    private String sortLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
