/*
 * Request pairing a service center id with a flag telling whether the asking user is an employee.
 * Both values come from the constructor and can be changed through setters.
 */
package com.evvaza.android.models.request;

public class GeofencingQuestionRequest {
    private boolean isEmployee;
    private int serviceCenterId;

    public GeofencingQuestionRequest(boolean isEmployee, int serviceCenterId) {
        this.isEmployee = isEmployee;
        this.serviceCenterId = serviceCenterId;
    }

    public int getServiceCenterId() {
        return serviceCenterId;
    }

    public boolean isEmployee() {
        return isEmployee;
    }

    /**
     * Named setEmployee to match the isEmployee getter, and it writes the isEmployee field.
     */
    public void setEmployee(boolean employee) {
        isEmployee = employee;
    }

    public void setServiceCenterId(int serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }
}
