package org.fenlario.zcex.entity;

import java.util.Arrays;
import java.util.List;

/**
 * Host summary of a ZCE-X cluster: how many hosts it has and the addresses of its admin hosts.
 */
public class ZceXHostSummaryView {
    private Integer count;
    private List<String> adminIps;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<String> getAdminIps() {
        return adminIps;
    }

    public void setAdminIps(List<String> adminIps) {
        this.adminIps = adminIps;
    }

    public static ZceXHostSummaryView __example__() {
        ZceXHostSummaryView view = new ZceXHostSummaryView();
        view.setCount(3);
        view.setAdminIps(Arrays.asList("172.26.10.1", "172.26.10.2", "172.26.10.3"));
        return view;
    }
}
