/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a distributed-storage plug-in the zsv storage part asks about its packages, properties and connection. */
package org.fenlario.zsv.storage.compute;

import java.util.Map;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.zsv.storage.api.HostSshParameter;
import org.fenlario.zsv.storage.entity.CephPluginConnectionView;

public interface CephPlugin {
    boolean isPackageInstalled(HostSshParameter hostSshParameter);

    void loadProperties(CephPluginConnectionView view, ReturnValueCompletion<Map<String, Object>> completion);

    boolean testConnection(String ip);
}
