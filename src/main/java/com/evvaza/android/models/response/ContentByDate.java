package com.evvaza.android.models.response;

import com.evvaza.android.models.response.profile.Content;

/**
 * One row of the history list: a month header when content is null, else one item of that month.
 */
public class ContentByDate {
    private long month;
    private long year;
    private Content content;

    public long getMonth() {
        return month;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public long getYear() {
        return year;
    }

    public void setYear(long year) {
        this.year = year;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
