/*
 * Fills the capability reply's pool summary from the ZceX pool API: the pool count, the total
 * capacity in bytes, and a small id/poolName/name map for each pool. Like the host flow, it is
 * skipped when the reply has no cluster section, and it only logs a failed fetch before
 * continuing. A response with no paging or no pools is reported as zero pools with zero capacity
 * and no inventories.
 */
package org.fenlario.zcex;

import java.util.Map;
import java.util.Objects;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.data.SizeUnit;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.client.ZceXHttpClient;
import org.fenlario.zcex.entity.ZceXPoolSummaryView;

class GetZceXPoolsFlow extends NoRollbackFlow {
    String __name__ = "get-zce-x-pools";

    private final ZceXManager manager;
    private final APIGetZceXCapabilityReply reply;
    private final ZceXHttpClient client;
    private final APIGetZceXCapabilityMsg msg;

    GetZceXPoolsFlow(ZceXManager manager, APIGetZceXCapabilityReply reply, ZceXHttpClient client,
                     APIGetZceXCapabilityMsg msg) {
        this.manager = manager;
        this.reply = reply;
        this.client = client;
        this.msg = msg;
    }

    @Override
    public boolean skip(Map data) {
        return reply.getCluster() == null;
    }

    @Override
    public void run(FlowTrigger chain, Map data) {
        ErrorableValue<ZceXHttpClient.PoolResponse> result = client.getPoolsSummary();
        if (!result.isSuccess()) {
            ZceXManager.logger.warn(String.format("failed to get pool info from zceX[uuid:%s]: %s", msg.getUuid(), result.error));
            chain.next();
            return;
        }

        // A new view replaces any previous one, so on every path after a successful fetch the
        // pools section is set, even when it is empty.
        reply.getCluster().setPools(new ZceXPoolSummaryView());

        // A missing paging object counts as no pool even when pools are listed, because the count
        // below is read from paging.
        boolean noPool = result.result.paging == null || CollectionUtils.isEmpty(result.result.pools);
        if (noPool) {
            reply.getCluster().getPools().setCount(0);
            reply.getCluster().getPools().setTotalCapacity(0L);
            chain.next();
            return;
        }

        // The count comes from the server's paging total, not the list size, so it can exceed the
        // number of pools returned.
        reply.getCluster().getPools().setCount(result.result.paging.totalCount);

        // Adds "total_kbyte" over every sample of every pool, skipping samples that lack the key.
        // For example, samples of 1024 and 2048 give 3072 KB, which SizeUnit then converts to
        // bytes. A value that is not a plain integer makes parseLong throw, ending this run.
        long totalKB = result.result.pools
                .stream()
                .flatMap(it -> it.samples.stream())
                .map(it -> it.get("total_kbyte"))
                .filter(Objects::nonNull)
                .mapToLong(Long::parseLong)
                .sum();
        reply.getCluster().getPools().setTotalCapacity(SizeUnit.KILOBYTE.toByte(totalKB));

        // Only id, poolName and name are exposed for each pool, in the same order as the response
        // list.
        reply.getCluster().getPools().setInventories(
                CollectionUtils.transform(result.result.pools,
                        it -> CollectionDSL.map(
                                CollectionDSL.e("id", it.id),
                                CollectionDSL.e("poolName", it.poolName),
                                CollectionDSL.e("name", it.name)
                        )
                )
        );

        chain.next();
    }
}
