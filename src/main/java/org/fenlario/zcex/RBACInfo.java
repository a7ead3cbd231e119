/*
 * Declares role-based access under the name zce-x-plugin: the plugin's actions are admin-only for
 * all and available in the community, zsvBasic and zsvPro editions, while ZceXVO resources are
 * marked readable globally.
 */
package org.fenlario.zcex;

import org.fenlario.header.identity.rbac.RBACDescription;
import org.fenlario.header.rest.SDKPackage;
import org.fenlario.zcex.entity.ZceXVO;

@SDKPackage(packageName = "org.fenlario.sdk.zcex")
public class RBACInfo implements RBACDescription {
    @Override
    public String permissionName() {
        return "zce-x-plugin";
    }

    @Override
    public void permissions() {
        permissionBuilder()
                .adminOnlyForAll()
                .communityAvailable()
                .zsvBasicAvailable()
                .zsvProAvailable()
                .build();
    }

    @Override
    public void globalReadableResources() {
        globalReadableResourceBuilder()
                .resources(ZceXVO.class)
                .build();
    }
}
