/*
 * A plain record with public fields, filled and read directly by other classes. The fields form
 * groups: the header's values, then today, tomorrow, week, month and year, each group with a
 * boolean ahead of it. In today and tomorrow, the composite index is a String such as "80%", while
 * health, love and money are ints. ConstelltionBasicView reads those three ints as they are and
 * parses only the String.
 */
package com.brinedor.read.constelltion;

/**
 * Cached fortune record of one constellation: the header's today values, and the today, tomorrow,
 * week, month and year results of the fortune screen, each with a loaded flag.
 */
public class ConstelltionItem {
    public String key;
    public String name;
    public String description;

    /**
     * Marks whether the header group below it holds values; a new object starts as false with null
     * strings and zero ints.
     */
    public boolean hasData;
    public String all;
    public String color;
    public String qFriend;
    public String number;
    public String summary;
    public int health;
    public int love;
    public int money;
    public int work;

    /**
     * The fields after this flag are the ones ConstelltionBasicView shows when the date type is
     * not "tomorrow".
     */
    public boolean todayLoaded;
    public String todayAll;
    public String todayColor;
    public String todayQFriend;
    public String todayNumber;
    public String todaySummary;
    public int todayHealth;
    public int todayLove;
    public int todayMoney;
    public int todaySummaryValue;

    public boolean tomorrowLoaded;
    public String tomorrowAll;
    public String tomorrowColor;
    public String tomorrowQFriend;
    public String tomorrowNumber;
    public String tomorrowSummary;
    public int tomorrowHealth;
    public int tomorrowLove;
    public int tomorrowMoney;
    public int tomorrowSummaryValue;

    /**
     * The week, month and year texts are whole paragraphs that ConstelltionDetailInfoView shows;
     * null or empty ones are left out of the display.
     */
    public boolean weekLoaded;
    public String weekDate;
    public String weekth;
    public String weekHealth;
    public String weekLove;
    public String weekMoney;
    public String weekJob;
    public String weekWork;
    public String weekSummary;

    public boolean monthLoaded;
    public String monthDate;
    public String month;
    public String monthAll;
    public String monthHealth;
    public String monthLove;
    public String monthMoney;
    public String monthJob;
    public String monthWork;
    public String monthHappyMagic;
    public String monthSummary;

    public boolean yearLoaded;
    public String year;
    public String yearDate;
    public String yearHealth;
    public String yearLove;
    public String yearFinance;
    public String yearCareer;
    public String yearFuture;
    public String yearMimaInfo;
    public String yearMimaText;
    public String yearSummary;
}
