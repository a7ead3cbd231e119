/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: names the resources an API call touched. */
package org.fenlario.header.other;

import java.util.List;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;

public interface APIMultiAuditor {
    List<APIAuditor.Result> multiAudit(APIMessage msg, APIEvent rsp);
}
