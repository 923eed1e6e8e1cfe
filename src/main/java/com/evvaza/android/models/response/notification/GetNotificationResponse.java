/*
 * Maps one page of a paged notifications response: the "content" array becomes Notifications
 * objects, alongside paging markers, links and a next-page URL. Gson fills the fields by
 * reflection through their @SerializedName keys. The getters and setters add no logic, and
 * toString prints every field for logging.
 */
package com.evvaza.android.models.response.notification;

import com.evvaza.android.models.response.home.Links;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNotificationResponse {

    @Expose
    @SerializedName("nextUrl")
    private String nextUrl;

    /**
     * Stays null if the page has no content key; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("content")
    private ArrayList<Notifications> notifications = null;
    @Expose
    @SerializedName("links")
    private List<Links> links;

    /**
     * Primitive booleans, so a missing first or last key reads as false, which cannot be told
     * apart from an explicit false.
     */
    @Expose
    @SerializedName("first")
    private boolean first;
    @Expose
    @SerializedName("last")
    private boolean last;
    /**
     * The page counts are held as Strings, so a caller must parse them before doing arithmetic and
     * must handle null when a key is absent.
     */
    @Expose
    @SerializedName("totalPages")
    private String totalPages;
    @Expose
    @SerializedName("totalElements")
    private String totalElements;

    @Expose
    @SerializedName("numberOfElements")
    private String numberOfElements;
    public List<Links> getLinks() {
        return links;
    }
    public String getNextUrl() {
        return nextUrl;
    }
    public ArrayList<Notifications> getNotifications() {
        return notifications;
    }
    public String getNumberOfElements() {
        return numberOfElements;
    }
    public String getTotalElements() {
        return totalElements;
    }
    public String  getTotalPages() {
        return totalPages;
    }
    public boolean isFirst() {
        return first;
    }
    public boolean isLast() {
        return last;
    }
    public void setFirst(boolean first) {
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
    public void setNotifications(ArrayList<Notifications> notifications) {
        this.notifications = notifications;
    }
    public void setNumberOfElements(String numberOfElements) {
        this.numberOfElements = numberOfElements;
    }
    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }
    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
    /**
     * String concatenation renders null fields as the word null and prints lists through their own
     * toString. The notification entries appear as Object's default class-and-hash text, because
     * Notifications does not override toString.
     */
    @Override
    public String toString() {
        return "GetNotificationResponse{" +
                "nextUrl='" + nextUrl + '\'' +
                ", notifications=" + notifications +
                ", links=" + links +
                ", first=" + first +
                ", last=" + last +
                ", totalPages='" + totalPages + '\'' +
                ", totalElements='" + totalElements + '\'' +
                ", numberOfElements='" + numberOfElements + '\'' +
                '}';
    }
}
