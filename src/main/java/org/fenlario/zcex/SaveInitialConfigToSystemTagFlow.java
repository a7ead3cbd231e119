/*
 * Stores the cluster's initial config JSON as the initConfig token of a software package system
 * tag on the context's package. The token holds the JSON's UTF-8 bytes encoded as Base64. The step
 * has no failure branch and no rollback.
 */
package org.fenlario.zcex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class SaveInitialConfigToSystemTagFlow extends NoRollbackFlow {
    String __name__ = "save-initial-config-to-system-tag";
    final ZceXManager manager;
    private final ZceXManager.UpdateZceXClusterConfigContext context;

    SaveInitialConfigToSystemTagFlow(ZceXManager zceXManager, ZceXManager.UpdateZceXClusterConfigContext context) {
        this.manager = zceXManager;
        this.context = context;
    }

    public void run(FlowTrigger trigger, Map data) {
        SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_INIT_CONFIG.newSystemTagCreator(this.context.softwarePackageUuid);
        creator.inherent = false;
        creator.recreate = true;
        // Readers of this tag must decode the token from Base64 and read the bytes as UTF-8 to get
        // the JSON back.
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("initConfig", Base64.getEncoder().encodeToString(this.context.clusterInitialConfigJson.getBytes(StandardCharsets.UTF_8)))));
        creator.create();
        trigger.next();
    }
}
