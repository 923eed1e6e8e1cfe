/*
 * Wraps one page of Contributions returned by the server, together with paging data and navigation
 * links. By extending GeneralErrorResponse it also carries whatever error fields that class
 * defines. The entries are read through getContent. The page counters are kept as strings, so a
 * caller that pages through results must parse them before comparing or adding them.
 */
package com.evvaza.android.models.response.touchpointdetail;

import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.models.response.home.Links;

import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContributionsResponse extends GeneralErrorResponse {
    @SerializedName("content")
    @Expose
    private List<Contributions> content;

    private Links[] links;

    /**
     * Held separately from links; nothing here derives it from them or checks that they agree.
     */
    private String nextUrl;

    /**
     * Page index, size and totals arrive as strings; for example a totalPages of "3" must go
     * through Integer.parseInt before it can be compared with number.
     */
    private String number;

    private String first;

    private String totalPages;

    private String size;

    private String totalElements;

    private String numberOfElements;


    public List<Contributions> getContent() {
        return content;
    }

    public String getFirst() {
        return first;
    }

    public Links[] getLinks() {
        return links;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberOfElements() {
        return numberOfElements;
    }

    public String getSize() {
        return size;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setContent(List<Contributions> content) {
        this.content = content;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setLinks(Links[] links) {
        this.links = links;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberOfElements(String numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Links are rendered with Arrays.toString so each element's own toString appears; the content
     * list prints through List.toString, which calls Contributions.toString for each entry.
     */
    @Override
    public String toString() {
        return "ContributionsResponse{" +
                "content=" + content +
                ", numberOfElements='" + numberOfElements + '\'' +
                ", totalElements='" + totalElements + '\'' +
                ", links=" + Arrays.toString(links) +
                ", number='" + number + '\'' +
                ", first='" + first + '\'' +
                ", totalPages='" + totalPages + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
