/*
 * Holds a description, a category id and a touch point id as plain strings with no serialization
 * annotations, so any JSON keys come from the field names.
 */
package com.evvaza.android.models.request.touchdetails;

public class ContributionRequest {

    private String touchPointId;
    private String description;
    private String categoryId;

    public String getCategoryId ()
    {
        return categoryId;
    }

    public String getDescription ()
    {
        return description;
    }

    public String getTouchPointId ()
    {
        return touchPointId;
    }

    public void setCategoryId (String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public void setTouchPointId (String touchPointId)
    {
        this.touchPointId = touchPointId;
    }

    @Override
    public String toString()
    {
        // Wraps each value in single quotes; a null field prints as 'null', so an unset field and
        // the literal text null look the same.
        return "ContributionRequest{" +
                "touchPointId='" + touchPointId + '\'' +
                ", description='" + description + '\'' +
                ", categoryId='" + categoryId + '\'' +
                '}';
    }
}
