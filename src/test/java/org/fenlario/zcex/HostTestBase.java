package org.fenlario.zcex;

import java.io.IOException;

import org.junit.AfterClass;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.host.ApiMediator;
import org.fenlario.host.HostBoot;
import org.fenlario.zcexstub.ZceXServerStub;

/**
 * Boots the host stand-in with the plug-in's own config once for all tests, and sends API messages
 * through its mediator as the example program does.
 */
public abstract class HostTestBase {
    protected static GenericXmlApplicationContext ctx;
    protected static ZceXServerStub server;

    protected static synchronized GenericXmlApplicationContext boot() {
        if (ctx == null) {
            ctx = HostBoot.boot();
        }
        return ctx;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Message> T send(APIMessage msg) {
        return (T) boot().getBean(ApiMediator.class).handle(msg);
    }

    protected static DatabaseFacade db() {
        return boot().getBean(DatabaseFacade.class);
    }

    /** Starts the ZCE-X server stand-in on the port the plug-in stores (8056) with this data. */
    protected static void startServer(String dataFile) throws IOException {
        stopServer();
        server = ZceXServerStub.start(dataFile, ZceXServerStub.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
