/*
 * Exercises the ZCE-X API messages for adding, querying, removing, testing a connection and
 * reading capability, sent through send against a server that starts once on SAMPLE for the class.
 * Every successful add records its uuid in added, and cleanUp removes each of them at the end, so
 * a test that removes a ZCE-X itself must also drop it from that list. Tests that stop the server
 * or point it at other data restore SAMPLE in a finally block, because the other tests rely on it.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.zcex.api.APIAddZceXEvent;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityMsg;
import org.fenlario.zcex.api.APIGetZceXCapabilityReply;
import org.fenlario.zcex.api.APIQueryZceXMsg;
import org.fenlario.zcex.api.APIQueryZceXReply;
import org.fenlario.zcex.api.APIRemoveZceXEvent;
import org.fenlario.zcex.api.APIRemoveZceXMsg;
import org.fenlario.zcex.api.APIZceXTestConnectionMsg;
import org.fenlario.zcex.api.APIZceXTestConnectionReply;
import org.fenlario.zcex.entity.ZceXInventory;
import org.fenlario.zcex.entity.ZceXPlatformLicenseView;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.header.ZceXSystemTags;

/** Add, query, test connection, capability and remove against the ZCE-X server stand-in. */
public class ZceXServerJobsTest extends HostTestBase {
    private static final String SAMPLE = "stubs/zce-x-server/sample-data.json";
    private static final String TOKEN = "659765ce9911462392ae354b80d1cadb"; // the sample data's token
    private static final String V6_TOKEN = "6e0c43c1d2a84f0b9b1f3a5c7d9e1f20"; // zce-x-v6.json's token
    /**
     * A token the tests expect the server to refuse, which gives the three-code error chain.
     */
    private static final String BAD_TOKEN = "00000000000000000000000000000000";
    private static final String MN_HOST = "127.0.0.1"; // the management node's host name
    private static final List<String> added = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        startServer(SAMPLE);
    }

    @AfterClass
    public static void cleanUp() {
        // remove asserts success, so any failed removal fails the class teardown.
        added.forEach(ZceXServerJobsTest::remove);
    }

    private static APIAddZceXEvent add(String name, String ip, String token) {
        return add(name, ip, token, null);
    }

    private static APIAddZceXEvent add(String name, String ip, String token, String resourceUuid) {
        APIAddZceXMsg msg = new APIAddZceXMsg();
        msg.setName(name);
        msg.setManagementIp(ip);
        msg.setAdminToken(token);
        msg.setResourceUuid(resourceUuid);
        APIAddZceXEvent evt = send(msg);
        // Only successful adds are recorded, because refused ones carry no inventory.
        if (evt.isSuccess()) {
            added.add(evt.getInventory().getUuid());
        }
        return evt;
    }

    private static void remove(String uuid) {
        APIRemoveZceXMsg msg = new APIRemoveZceXMsg();
        msg.setUuid(uuid);
        APIRemoveZceXEvent evt = send(msg);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
    }

    private static List<String> queryNames(String... conditions) {
        APIQueryZceXMsg msg = new APIQueryZceXMsg();
        // Each condition is a "field=value" string, such as "name=srv-jobs-query-a"; with no
        // conditions every record is returned.
        msg.getConditions().addAll(Arrays.asList(conditions));
        APIQueryZceXReply reply = send(msg);
        assertTrue(reply.isSuccess());
        return reply.getInventories().stream().map(ZceXInventory::getName).collect(Collectors.toList());
    }

    private static String token(String uuid) {
        // Reads the "token" part of the record's token tag, which is null when no tag exists, as
        // after an add without a token.
        return ZceXSystemTags.ZCE_X_TOKEN.getTokenByResourceUuid(uuid, "token");
    }

    /** The codes of an error and its causes, outermost first. */
    private static List<String> codes(ErrorCode error) {
        List<String> ret = new ArrayList<>();
        // Follows getCause until null; a refused token gives [ZCE-X.1004, ZCE-X.1003, ZCE-X.1002].
        for (ErrorCode e = error; e != null; e = e.getCause()) {
            ret.add(e.getCode());
        }
        return ret;
    }

    private static APIZceXTestConnectionReply testConnection(String ip, Integer port, String uuid, String url, String token) {
        APIZceXTestConnectionMsg msg = new APIZceXTestConnectionMsg();
        msg.setManagementIp(ip);
        msg.setUuid(uuid);
        msg.setAdminToken(token);
        // Port and url are set only when given, so otherwise the message keeps its own values.
        if (port != null) {
            msg.setPort(port);
        }
        if (url != null) {
            msg.setUrl(url);
        }
        return send(msg);
    }

    private static APIGetZceXCapabilityReply capability(String uuid) {
        APIGetZceXCapabilityMsg msg = new APIGetZceXCapabilityMsg();
        msg.setUuid(uuid);
        APIGetZceXCapabilityReply reply = send(msg);
        assertTrue(String.valueOf(reply.getError()), reply.isSuccess());
        return reply;
    }

    @Test
    public void addSavesTheRecordAndTheTokenTag() {
        APIAddZceXEvent evt = add("srv-jobs-add", MN_HOST, TOKEN);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        String uuid = evt.getInventory().getUuid();
        // No port was given, yet the inventory shows 8056.
        assertEquals(8056, (int) evt.getInventory().getApiPort());
        assertEquals(MN_HOST, db().findByUuid(uuid, ZceXVO.class).getManagementIp());
        assertEquals(TOKEN, token(uuid));

        // on a management node's host no token is needed, and none is tagged; the uuid asked for is kept
        String local = Platform.getUuid();
        evt = add("srv-jobs-add-local", MN_HOST, null, local);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        assertEquals(local, evt.getInventory().getUuid());
        assertTrue(db().isExist(local, ZceXVO.class));
        assertNull(token(local));
    }

    @Test
    public void addIsRefusedWithoutTokenOffHostWithBadTokenAndWithNoServer() {
        APIAddZceXEvent evt = add("srv-jobs-refused", "localhost", null);
        assertEquals("SYS.1007", evt.getError().getCode());
        assertTrue(evt.getError().getDetails().contains("field[adminToken]"));

        // the server's 401 is the log-in error under the token error
        evt = add("srv-jobs-refused", "localhost", BAD_TOKEN);
        assertEquals(Arrays.asList("ZCE-X.1004", "ZCE-X.1003", "ZCE-X.1002"), codes(evt.getError()));

        // With no server running, the add fails with ZCE-X.1001.
        stopServer();
        try {
            evt = add("srv-jobs-refused", MN_HOST, TOKEN);
            assertEquals("ZCE-X.1001", evt.getError().getCode());
        } finally {
            try {
                // The restart has its own try because the test method declares no checked
                // exception; later tests need the server on SAMPLE.
                startServer(SAMPLE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // None of the three refused adds left a record.
        assertTrue(queryNames("name=srv-jobs-refused").isEmpty());
    }

    @Test
    public void queryByConditionAndRemove() {
        String a = add("srv-jobs-query-a", MN_HOST, TOKEN).getInventory().getUuid();
        // Added on the management node's host, so no token is needed.
        add("srv-jobs-query-b", MN_HOST, null);
        assertTrue(queryNames().containsAll(Arrays.asList("srv-jobs-query-a", "srv-jobs-query-b")));
        assertEquals(Arrays.asList("srv-jobs-query-a"), queryNames("name=srv-jobs-query-a"));

        remove(a);
        // Taken out of added so that cleanUp doesn't remove it a second time.
        added.remove(a);
        assertFalse(db().isExist(a, ZceXVO.class));
        assertFalse(queryNames().contains("srv-jobs-query-a"));
        // Removing a leaves b in place and queryable.
        assertEquals(Arrays.asList("srv-jobs-query-b"), queryNames("name=srv-jobs-query-b"));
    }

    @Test
    public void testConnection() {
        // Before any record exists, the ip, port and token are enough.
        APIZceXTestConnectionReply ok = testConnection(MN_HOST, 8056, null, null, TOKEN);
        assertTrue(String.valueOf(ok.getError()), ok.isSuccess());
        String uuid = add("srv-jobs-connect", MN_HOST, TOKEN).getInventory().getUuid();
        // With the uuid alone, the stored record supplies ip, port and token.
        ok = testConnection(null, null, uuid, null, null);
        assertTrue(String.valueOf(ok.getError()), ok.isSuccess());

        // Gives the same code as with the server stopped.
        assertEquals("ZCE-X.1001", testConnection(MN_HOST, 1, null, null, null).getError().getCode());
        // A token given with the uuid takes the place of the tagged one: the stored token is
        // accepted, yet this call fails.
        assertEquals(Arrays.asList("ZCE-X.1004", "ZCE-X.1003", "ZCE-X.1002"),
                codes(testConnection(null, null, uuid, null, BAD_TOKEN).getError()));

        // All three calls are refused by validation: a url with an ip but no token, an ip together
        // with a uuid, and nothing at all.
        for (APIZceXTestConnectionReply r : Arrays.asList(
                testConnection(MN_HOST, null, null, "api/v1/cluster/time", null),
                testConnection(MN_HOST, null, uuid, null, null),
                testConnection(null, null, null, null, null))) {
            assertEquals("SYS.1007", r.getError().getCode());
        }
    }

    @Test
    public void capabilityOfVersion5Server() {
        APIGetZceXCapabilityReply reply = capability(add("srv-jobs-v5", MN_HOST, TOKEN).getInventory().getUuid());
        // Version 5 data: the platform license has no fsId and hasn't expired.
        assertEquals("5.2.100", reply.getSystem().getVersion());
        ZceXPlatformLicenseView license = reply.getLicenses().getPlatform();
        assertEquals("2099-12-31T23:59:59Z", license.getExpiredTime());
        assertEquals("2024-01-10T08:30:00Z", license.getIssuedTime());
        assertFalse(license.isExpired());
        assertNull(license.getFsId());

        assertEquals("203.0.113.0/24", reply.getCluster().getManagementNetworkCidr());
        assertEquals("198.51.100.0/24", reply.getCluster().getClusterNetworkCidr());
        assertEquals("192.0.2.0/24", reply.getCluster().getPublicNetworkCidr());
        assertEquals("192.0.2.0/24", reply.getCluster().getGatewayNetworkCidr());
        assertEquals(3, (int) reply.getCluster().getHosts().getCount());
        assertEquals(Arrays.asList("203.0.113.11", "203.0.113.12"), reply.getCluster().getHosts().getAdminIps());
        assertEquals(2, (int) reply.getCluster().getPools().getCount());
        // The expected total is the two values summed and then multiplied by 1024: (1073741824 +
        // 536870912) * 1024 = 1649267441664.
        assertEquals((1073741824L + 536870912L) * 1024, (long) reply.getCluster().getPools().getTotalCapacity());
        assertEquals("rbd-pool-vm", reply.getCluster().getPools().getInventories().get(0).get("poolName"));
        assertEquals("admin", reply.getSystem().getAdminUserName());
        assertEquals("1", reply.getSystem().getAdminUserId());
    }

    @Test
    public void capabilityOfVersion6ServerAndMissingParts() throws Exception {
        // Switches to the version 6 data, whose token is V6_TOKEN; the finally block restores
        // SAMPLE.
        startServer("src/test/resources/zce-x-v6.json");
        try {
            String uuid = add("srv-jobs-v6", MN_HOST, V6_TOKEN).getInventory().getUuid();
            APIGetZceXCapabilityReply reply = capability(uuid);
            assertEquals("X_6.4.100.3", reply.getSystem().getVersion());
            // the product license, not the base one; its expiry is past
            ZceXPlatformLicenseView license = reply.getLicenses().getPlatform();
            assertEquals("f6", license.getFsId());
            assertEquals("c6", license.getRelatedClusterId());
            assertTrue(license.isExpired());
            // no cluster: cluster, hosts and pools are left out
            assertNull(reply.getCluster());
            assertEquals("4", reply.getSystem().getAdminUserId());
            assertEquals("ops", reply.getSystem().getAdminUserName());

            // a server that refuses the token gives no part at all, and the reply still succeeds
            startServer(SAMPLE);
            // The record still carries V6_TOKEN, and it is the SAMPLE server that refuses it.
            reply = capability(uuid);
            assertNull(reply.getLicenses());
            assertNull(reply.getCluster());
            assertNull(reply.getSystem().getVersion());
            assertNull(reply.getSystem().getAdminUserId());
        } finally {
            // Restored even if an assert fails, so that later tests find SAMPLE.
            startServer(SAMPLE);
        }
    }
}
