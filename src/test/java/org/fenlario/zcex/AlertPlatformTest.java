/*
 * Integration tests for the alert platform of a ZceX record: creating one, querying the refs that
 * link platforms to ZceX records, deleting one, and removing a ZceX that still has one. start
 * launches a server from sample data once for the whole class. Every ZceX created through addZceX
 * is recorded in the static added list, and cleanUp removes those records after all tests. The
 * shared event subscription is deleted in cleanUp only if it was absent before the tests, so a
 * subscription that already existed is left alone. Each test checks the returned API event and
 * also reads the database rows directly.
 */
package org.fenlario.zcex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.zcex.api.APIAddZceXEvent;
import org.fenlario.zcex.api.APIAddZceXMsg;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformEvent;
import org.fenlario.zcex.api.APICreateZceXAlertPlatformMsg;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformEvent;
import org.fenlario.zcex.api.APIDeleteZceXAlertPlatformMsg;
import org.fenlario.zcex.api.APIQueryZceXThirdPartyPlatformAlertRefMsg;
import org.fenlario.zcex.api.APIQueryZceXThirdPartyPlatformAlertRefReply;
import org.fenlario.zcex.api.APIRemoveZceXEvent;
import org.fenlario.zcex.api.APIRemoveZceXMsg;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefInventory;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefVO;
import org.fenlario.zcex.entity.ZceXThirdPartyPlatformAlertRefVO_;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zwatch.alarm.EventSubscriptionActionVO;
import org.fenlario.zwatch.alarm.EventSubscriptionActionVO_;
import org.fenlario.zwatch.alarm.EventSubscriptionLabelVO;
import org.fenlario.zwatch.alarm.EventSubscriptionVO;
import org.fenlario.zwatch.alarm.LabelAO_;
import org.fenlario.zwatch.thirdparty.entity.ThirdpartyPlatformVO;

/** Alert platforms of ZCE-X records added against the server stand-in's sample data. */
public class AlertPlatformTest extends HostTestBase {
    private static final String TOKEN = "659765ce9911462392ae354b80d1cadb"; // the sample data's token
    /**
     * Every created platform gets a label pointing at this subscription. The tests expect one
     * subscription row and one action for it, no matter how many platforms exist.
     */
    private static final String SUBSCRIPTION = "95ea13a5a91248518eb357c305a1444b";
    /**
     * Static and shared by every test, so cleanUp removes records from all tests, including those
     * whose assertions failed afterward.
     */
    private static final List<String> added = new ArrayList<>();
    private static boolean subscriptionBefore;

    @BeforeClass
    public static void start() throws Exception {
        startServer("stubs/zce-x-server/sample-data.json");
        // Read before any test runs, so cleanUp can tell whether the subscription was created by
        // these tests.
        subscriptionBefore = db().isExist(SUBSCRIPTION, EventSubscriptionVO.class);
    }

    @AfterClass
    public static void cleanUp() {
        // The results of send are not checked, so a record that is already gone, such as the one
        // removed in removeZceXWithAlertPlatform, does not stop the loop.
        for (String uuid : added) {
            APIRemoveZceXMsg msg = new APIRemoveZceXMsg();
            msg.setUuid(uuid);
            send(msg);
        }
        if (!subscriptionBefore) {
            // The actions referring to the subscription are deleted before the subscription row
            // itself.
            SQL.New(EventSubscriptionActionVO.class).eq(EventSubscriptionActionVO_.subscriptionUuid, SUBSCRIPTION).delete();
            SQL.New(EventSubscriptionVO.class).eq(ResourceVO_.uuid, SUBSCRIPTION).delete();
        }
    }

    /** A ZCE-X on 127.0.0.1 (the management node's host), with the token or without one. */
    private static String addZceX(String name, String token) {
        APIAddZceXMsg msg = new APIAddZceXMsg();
        msg.setName(name);
        msg.setManagementIp("127.0.0.1");
        msg.setAdminToken(token);
        APIAddZceXEvent evt = send(msg);
        // String.valueOf makes the assertion message show the error, or "null" when none was set.
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        // The uuid is recorded only after the add succeeded, so cleanUp never receives a null uuid
        // from a failed add.
        added.add(evt.getInventory().getUuid());
        return evt.getInventory().getUuid();
    }

    /**
     * Returns the event without asserting, so callers can check refusals as well as successes.
     */
    private static APICreateZceXAlertPlatformEvent create(String zceXUuid, String resourceUuid) {
        APICreateZceXAlertPlatformMsg msg = new APICreateZceXAlertPlatformMsg();
        msg.setUuid(zceXUuid);
        msg.setResourceUuid(resourceUuid);
        return send(msg);
    }

    private static String createOk(String zceXUuid) {
        // A null resourceUuid leaves the choice of platform uuid to the server.
        APICreateZceXAlertPlatformEvent evt = create(zceXUuid, null);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        return evt.getInventory().getThirdPartyPlatformUuid();
    }

    private static List<EventSubscriptionLabelVO> labels(String platformUuid) {
        // Labels are matched by their value, which holds the platform uuid.
        return Q.New(EventSubscriptionLabelVO.class).eq(LabelAO_.value, platformUuid).list();
    }

    private static boolean refExists(String zceXUuid) {
        return Q.New(ZceXThirdPartyPlatformAlertRefVO.class).eq(ZceXThirdPartyPlatformAlertRefVO_.zceXUuid, zceXUuid).isExists();
    }

    /**
     * A platform counts as gone only when all three are gone: the platform row, the ZceX's ref and
     * every label carrying the platform uuid.
     */
    private static void assertPlatformGone(String zceXUuid, String platformUuid) {
        assertFalse(db().isExist(platformUuid, ThirdpartyPlatformVO.class));
        assertFalse(refExists(zceXUuid));
        assertTrue(labels(platformUuid).isEmpty());
    }

    @Test
    public void createAlertPlatform() {
        String zceX = addZceX("alert-a", TOKEN);
        String given = "0a1b2c3d4e5f40718293a4b5c6d7e8f9";
        APICreateZceXAlertPlatformMsg msg = new APICreateZceXAlertPlatformMsg();
        msg.setUuid(zceX);
        msg.setResourceUuid(given);
        APICreateZceXAlertPlatformEvent evt = send(msg);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        assertEquals(zceX, evt.getInventory().getZceXUuid());
        // A resourceUuid given in the request becomes the platform's uuid, in both the ref and the
        // returned platform.
        assertEquals(given, evt.getInventory().getThirdPartyPlatformUuid());
        assertEquals(given, evt.getThirdPartyPlatform().getUuid());

        ThirdpartyPlatformVO platform = db().findByUuid(given, ThirdpartyPlatformVO.class);
        assertEquals("XSKY", platform.getType());
        assertEquals("Storage Alarm", platform.getName());
        // The expected URL joins the management IP, port 8056 and the admin token as a query
        // parameter; addZceX sets no port, so 8056 is the port the server filled in for the
        // record.
        assertEquals("http://127.0.0.1:8056/v1/alert-infos/?token=" + TOKEN, platform.getUrl());
        JsonObject template = JsonParser.parseString(platform.getTemplate()).getAsJsonObject();
        assertEquals("ZCE-X Storage", template.get("product").getAsString());
        assertEquals("alert-a [127.0.0.1:8056]", template.get("service").getAsString());
        assertEquals(zceX, template.get("resourceUuid").getAsString());

        List<APIAuditor.Result> audit = msg.multiAudit(msg, evt);
        // multiAudit yields two audit entries in a fixed order: the ZceX first, then the new
        // platform.
        assertEquals(2, audit.size());
        assertEquals(zceX, audit.get(0).resourceUuid);
        assertEquals(ZceXVO.class, audit.get(0).resourceType);
        assertEquals(given, audit.get(1).resourceUuid);
        assertEquals(ThirdpartyPlatformVO.class, audit.get(1).resourceType);

        // a second platform for the same ZCE-X is refused; the first stays alone
        APICreateZceXAlertPlatformEvent again = create(zceX, null);
        assertFalse(again.isSuccess());
        assertEquals("ZCE-X.1005", again.getError().getCode());
        assertTrue(again.getError().getCause().getDetails().contains("already existing"));
        // Exactly one ref row shows that the refused call wrote nothing.
        assertEquals(1, Q.New(ZceXThirdPartyPlatformAlertRefVO.class).eq(ZceXThirdPartyPlatformAlertRefVO_.zceXUuid, zceX).list().size());

        // no resourceUuid: a new platform uuid; the subscription and its action stay single
        String other = createOk(addZceX("alert-b", TOKEN));
        assertNotEquals(given, other);
        // A uuid generated by the server has the same 32-character length as the one given above.
        assertEquals(32, other.length());
        // Two platforms exist at this point, yet the subscription and its action are still single
        // rows, so creating a platform reuses them and only adds a label.
        assertEquals(1, Q.New(EventSubscriptionVO.class).eq(ResourceVO_.uuid, SUBSCRIPTION).list().size());
        assertEquals(1, Q.New(EventSubscriptionActionVO.class).eq(EventSubscriptionActionVO_.subscriptionUuid, SUBSCRIPTION).list().size());
        for (String uuid : new String[]{given, other}) {
            List<EventSubscriptionLabelVO> l = labels(uuid);
            assertEquals(1, l.size());
            assertEquals("PlatformUuid", l.get(0).getKey());
            assertEquals(SUBSCRIPTION, l.get(0).getSubscriptionUuid());
        }

        // a ZCE-X without a token gets no platform
        String noToken = addZceX("alert-no-token", null);
        APICreateZceXAlertPlatformEvent refused = create(noToken, null);
        assertFalse(refused.isSuccess());
        ErrorCode err = refused.getError();
        assertEquals("ZCE-X.1005", err.getCode());
        // Without a token the refusal carries the same outer code as the duplicate case, with
        // ZCE-X.4002 as its cause.
        assertEquals("ZCE-X.4002", err.getCause().getCode());
        assertFalse(refExists(noToken));
    }

    @Test
    public void queryAlertRefs() {
        String first = addZceX("alert-q1", TOKEN);
        String second = addZceX("alert-q2", TOKEN);
        String platform = createOk(first);
        createOk(second);

        APIQueryZceXThirdPartyPlatformAlertRefMsg all = new APIQueryZceXThirdPartyPlatformAlertRefMsg();
        APIQueryZceXThirdPartyPlatformAlertRefReply reply = send(all);
        List<String> zceXs = reply.getInventories().stream().map(ZceXThirdPartyPlatformAlertRefInventory::getZceXUuid)
                .collect(Collectors.toList());
        // Other tests may have added refs to the same database, so the unfiltered query is checked
        // with contains instead of an exact size.
        assertTrue(zceXs.contains(first) && zceXs.contains(second));

        APIQueryZceXThirdPartyPlatformAlertRefMsg one = new APIQueryZceXThirdPartyPlatformAlertRefMsg();
        // A condition of the form "zceXUuid=<uuid>" narrows the result to that ZceX's single ref.
        one.getConditions().add("zceXUuid=" + first);
        reply = send(one);
        assertEquals(1, reply.getInventories().size());
        assertEquals(first, reply.getInventories().get(0).getZceXUuid());
        assertEquals(platform, reply.getInventories().get(0).getThirdPartyPlatformUuid());
    }

    @Test
    public void deleteAlertPlatform() {
        String zceX = addZceX("alert-del", TOKEN);
        String platform = createOk(zceX);
        APIDeleteZceXAlertPlatformMsg msg = new APIDeleteZceXAlertPlatformMsg();
        msg.setUuid(zceX);
        APIDeleteZceXAlertPlatformEvent evt = send(msg);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        assertPlatformGone(zceX, platform);
        // Deleting a platform leaves the shared subscription and its action in place, since other
        // platforms still point at them.
        assertTrue(db().isExist(SUBSCRIPTION, EventSubscriptionVO.class));
        assertTrue(Q.New(EventSubscriptionActionVO.class).eq(EventSubscriptionActionVO_.subscriptionUuid, SUBSCRIPTION).isExists());

        // no ref left: success at once
        msg = new APIDeleteZceXAlertPlatformMsg();
        msg.setUuid(zceX);
        evt = send(msg);
        // A delete with no ref left returns no error at all.
        assertNull(evt.getError());

        // the platform row already gone: the ref and label still go
        platform = createOk(zceX);
        // Removing the platform row directly, outside the API, sets up a ref and a label whose
        // platform row no longer exists.
        db().removeByPrimaryKey(platform, ThirdpartyPlatformVO.class);
        msg = new APIDeleteZceXAlertPlatformMsg();
        msg.setUuid(zceX);
        evt = send(msg);
        // The delete still succeeds and removes the leftover ref and label.
        assertTrue(evt.isSuccess());
        assertPlatformGone(zceX, platform);
    }

    @Test
    public void removeZceXWithAlertPlatform() {
        String zceX = addZceX("alert-rm", TOKEN);
        String platform = createOk(zceX);
        APIRemoveZceXMsg msg = new APIRemoveZceXMsg();
        msg.setUuid(zceX);
        APIRemoveZceXEvent evt = send(msg);
        assertTrue(String.valueOf(evt.getError()), evt.isSuccess());
        // Removing the ZceX also removes its platform, ref and labels; the record stays in added,
        // so cleanUp sends one more remove for it.
        assertFalse(db().isExist(zceX, ZceXVO.class));
        assertPlatformGone(zceX, platform);
    }
}
