/*
 * Receives one page of touch points from a list response, filled by Gson from the JSON keys named
 * in each @SerializedName. It carries the item list together with paging details: counts, a next
 * URL, a nested Page, a Links list and first and last markers. The class only stores what was
 * parsed and derives nothing from it, so callers read the paging fields themselves to decide
 * whether to request more.
 */
package com.evvaza.android.models.response.home;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName(value = "nextUrl")
    private String nextUrl;

    /**
     * A long, so a count beyond the int range still fits; an absent value reads as 0.
     */
    @Expose
    @SerializedName(value = "totalTouchPoints")
    private long totalTouchPoints;

    /**
     * Primitive int, so a response without this key reports 0 unread rather than null.
     */
    @Expose
    @SerializedName(value = "unreadNotificationCount")
    private int unreadNotificationCount;

    @Expose
    @SerializedName(value = "page")
    private Page page;

    @Expose
    @SerializedName(value = "links")
    private List<Links> links;

    /**
     * first is a String while last is a boolean, so the two markers behave differently when
     * absent: first stays null and last reads false.
     */
    @Expose
    @SerializedName(value = "first")
    private String first;

    @Expose
    @SerializedName(value = "last")
    private boolean last;

    /**
     * These counts are held as Strings. Gson's String adapter also accepts a JSON number here and
     * stores its text, so callers must parse them before doing arithmetic.
     */
    @Expose
    @SerializedName(value = "totalPages")
    private String totalPages;

    @Expose
    @SerializedName(value = "totalElements")
    private String totalElements;

    @Expose
    @SerializedName(value = "numberOfElements")
    private String numberOfElements;

    /**
     * The JSON key is content, not touchPoints. The explicit null matches the default, so the list
     * stays null when the response has no content key, and callers must check before iterating.
     */
    @Expose
    @SerializedName(value = "content")
    private List<TouchPoint> touchPoints = null;

    public String getFirst() {
        return first;
    }

    public List<Links> getLinks() {
        return links;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getNumberOfElements() {
        return numberOfElements;
    }

    public Page getPage() {
        return page;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public long getTotalTouchPoints() {
        return totalTouchPoints;
    }

    public List<TouchPoint> getTouchPoints() {
        return touchPoints;
    }

    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public boolean isLast() {
        return last;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setLinks(List<Links> links) {
        this.links = links;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setNumberOfElements(String numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalTouchPoints(long totalTouchPoints) {
        this.totalTouchPoints = totalTouchPoints;
    }

    public void setTouchPoints(List<TouchPoint> touchPoints) {
        this.touchPoints = touchPoints;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    @Override
    public String toString() {
        // Includes every field; the lists and page print with their own toString, and null values
        // print as null.
        return "Data{" +
                "nextUrl='" + nextUrl + '\'' +
                ", touchPoints=" + touchPoints +
                ", totalTouchPoints=" + totalTouchPoints +
                ", unreadNotificationCount=" + unreadNotificationCount +
                ", page=" + page +
                ", links=" + links +
                ", first='" + first + '\'' +
                ", last=" + last +
                ", totalPages='" + totalPages + '\'' +
                ", totalElements='" + totalElements + '\'' +
                ", numberOfElements='" + numberOfElements + '\'' +
                '}';
    }
}
