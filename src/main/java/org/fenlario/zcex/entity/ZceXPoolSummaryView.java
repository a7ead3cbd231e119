/*
 * Summarises storage pools with a count, a total capacity and a list of loosely typed per-pool
 * maps.
 */
package org.fenlario.zcex.entity;

import java.util.List;
import java.util.Map;

import org.fenlario.utils.data.SizeUnit;

import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.list;
import static org.fenlario.utils.CollectionDSL.map;

public class ZceXPoolSummaryView {
    /**
     * Boxed types, so both stay null until set; nothing keeps count in line with the size of
     * inventories.
     */
    private Integer count;
    private Long totalCapacity;
    /**
     * Each entry is an untyped map; in the example it has an Integer "id" and a String "poolName".
     */
    private List<Map<String, Object>> inventories;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(Long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public List<Map<String, Object>> getInventories() {
        return inventories;
    }

    public void setInventories(List<Map<String, Object>> inventories) {
        this.inventories = inventories;
    }

    public static ZceXPoolSummaryView __example__() {
        ZceXPoolSummaryView poolSummaryView = new ZceXPoolSummaryView();
        poolSummaryView.setCount(3);

        // Capacity is stored in bytes, converted from 2048 gigabytes through SizeUnit rather than
        // written as a raw number.
        poolSummaryView.setTotalCapacity(SizeUnit.GIGABYTE.toByte(2048L));
        // Three entries with ids 3, 2 and 1, matching the count of 3 set above.
        poolSummaryView.setInventories(
                list(
                        map(
                                e("id", 3),
                                e("poolName", "pool-7548ffce72794737b439a9f8e3b2da83")
                        ),
                        map(
                                e("id", 2),
                                e("poolName", "pool-3e9f6251332a433e8d48c2edc95eb142")
                        ),
                        map(
                                e("id", 1),
                                e("poolName", "pool-37194c3c7bd74bdb8594cf768c4e42bd")
                        )
                )
        );
        return poolSummaryView;
    }
}
