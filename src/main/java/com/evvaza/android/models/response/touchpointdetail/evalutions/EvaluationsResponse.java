/*
 * Groups a service center id with its list of evaluated services. The list is stored and returned
 * as given, not copied.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

import java.util.List;

public class EvaluationsResponse {
	private List<EvaluationService> services;

	private String serviceCenterId;

	public String getServiceCenterId() {
		return serviceCenterId;
	}

	public List<EvaluationService> getServices() {
		return services;
	}

	public void setServiceCenterId(String serviceCenterId) {
		this.serviceCenterId = serviceCenterId;
	}

	public void setServices(List<EvaluationService> services) {
		this.services = services;
	}

	@Override
	public String toString() {
		// Includes the list, so each EvaluationService is printed through its own toString.
		return "EvaluationsResponse{" +
				"services=" + services +
				", serviceCenterId='" + serviceCenterId + '\'' +
				'}';
	}
}
