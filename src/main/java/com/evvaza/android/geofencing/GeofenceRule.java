/*
 * Holds one service center's geofence: an id, coordinates, radius and accuracy, Arabic and English
 * names, the weekdays it is active, and a daily start and end time. GeofenceManager reads the
 * weekday flags, the HH:mm:ss times and the names to decide on and word its notification.
 */
package com.evvaza.android.geofencing;

public class GeofenceRule {


    /**
     * Holds the value getId returns and setId sets, and the constructor's first argument is stored
     * here.
     */
    private int radius;

    /**
     * Holds the latitude: getLatitude, setLatitude and the constructor's latitude argument all
     * read or write this field.
     */
    private double id;

    private double longitude;
    private float accuracy;
    /**
     * Holds the value getRadius returns and setRadius sets.
     */
    private double radius2;
    private String name;

    public double getRadius() {
        return radius2;
    }

    public int getId() {
        return radius;
    }

    public double getLatitude() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * GeofenceManager.isWithinTimeWindow expects these in HH:mm:ss form, and a string that does
     * not parse makes the window check fail.
     */
    private String startTime, endTime;

    public String getNameArabic() {
        return nameArabic;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    private String  nameArabic,nameEnglish;
    /**
     * GeofenceManager.isActiveToday matches these flags against the current Calendar day. If none
     * is true, the rule is never active.
     */
    private boolean sunday;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;

    public boolean isFriday() {
        return friday;
    }

    public boolean isMonday() {
        return monday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setRadius(double radius) {
        this.radius2 = radius;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setId(int id) {
        this.radius = id;
    }

    public void setLatitude(double latitude) {
        this.id = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }
    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    /**
     * Argument order matters: the first int becomes the id, latitude comes before longitude, and
     * radius2 becomes the radius.
     */
    public GeofenceRule(int radius, double latitude, double longitude, float accuracy, double radius2, String name,
                        String nameArabic, String nameEnglish,
                        boolean sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday,
                        boolean saturday, String startTime, String endTime) {
        this.radius = radius;
        this.id = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.radius2 = radius2;
        this.name = name;
        this.nameArabic = nameArabic;
        this.nameEnglish = nameEnglish;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Leaves strings null and all weekday flags false until the setters run.
     */
    public GeofenceRule() {
    }
}
