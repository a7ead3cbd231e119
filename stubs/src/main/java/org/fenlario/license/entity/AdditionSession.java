/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: which resource (by uuid or by monitor IPs) a plug-in license upload or query is for. */
package org.fenlario.license.entity;

import java.util.List;

public class AdditionSession {
    public String resourceUuid;
    public List<String> monitors;
}
