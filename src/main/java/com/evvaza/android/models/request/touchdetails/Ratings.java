/*
 * Pairs a category id with a rating, both held as strings, so no numeric range is checked here.
 */
package com.evvaza.android.models.request.touchdetails;

public class Ratings {

    private String categoryId;
    private String rating;

    public String getCategoryId ()
    {
        return categoryId;
    }

    public String getRating ()
    {
        return rating;
    }

    public void setCategoryId (String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setRating (String rating)
    {
        this.rating = rating;
    }

    @Override
    public String toString()
    {
        // Labels its text ClassPojo rather than the class name.
        return "ClassPojo [categoryId = "+categoryId+", rating = "+rating+"]";
    }
}
