/*
 * Wraps a single ServiceInfo; unlike the list responses it does not extend BaseBean, and
 * serviceInfo stays null until set, so check it before use.
 */
package com.cyrador.merchant.bean;

/**
 * Answer of the customer-service name request.
 */
public class ServiceBean {
    private ServiceInfo serviceInfo;

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public String toString() {
        return "ServiceBean{" +
                "serviceInfo=" + serviceInfo +
                '}';
    }
}
