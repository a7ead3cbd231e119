/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a query API message; each condition reads name=value. */
package org.fenlario.header.query;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.APISyncCallMessage;

public class APIQueryMessage extends APISyncCallMessage {
    private List<String> conditions = new ArrayList<>();

    public List<String> getConditions() {
        return conditions;
    }
}
