package org.fenlario.zcex.message;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.message.MessageReply;

/**
 * Carries what was found of the ZCE-X client, such as its "version".
 */
public class CheckZceXClientReply extends MessageReply {
    private Map<String, Object> properties = new HashMap<>();

    public Map<String, Object> getProperties() {
        return properties;
    }
}
