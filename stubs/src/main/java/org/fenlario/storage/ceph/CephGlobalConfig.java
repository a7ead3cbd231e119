/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the Ceph storage global configs; sds.admin.password has no default, so it reads as not set until a value is given. */
package org.fenlario.storage.ceph;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDef;
import org.fenlario.core.config.GlobalConfigDefinition;

@GlobalConfigDefinition
public class CephGlobalConfig {
    public static final String CATEGORY = "sds";

    @GlobalConfigDef(type = String.class, description = "admin password of the distributed storage (sds); not set by default")
    public static GlobalConfig SDS_ADMIN_PASSWORD = new GlobalConfig(CATEGORY, "admin.password");
}
