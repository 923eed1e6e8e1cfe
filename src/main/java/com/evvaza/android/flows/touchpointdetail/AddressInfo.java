package com.evvaza.android.flows.touchpointdetail;

/**
 * Payload of an ADDRESS row: the touch point's title and subtitle, its address line and its phone
 * number.
 */
public class AddressInfo {
    private String title;
    private String subtitle;
    private String address;
    private String phoneNumber;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddressLine() {
        return address;
    }

    public String getPhone() {
        return phoneNumber;
    }
}
