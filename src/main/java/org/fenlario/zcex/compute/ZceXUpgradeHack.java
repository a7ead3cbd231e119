/*
 * Moves ZCE-X login credentials into per-resource config during an upgrade. When the component
 * starts and the upgrade flag property is on, it reads the Ceph admin password global config. It
 * then writes that password, plus a default username, into the login resource configs of every
 * stored ZCE-X record. Migration stops early when there are no ZCE-X records or when the password
 * config is null. stop has nothing to undo.
 */
package org.fenlario.zcex.compute;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.Component;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.fenlario.storage.ceph.CephGlobalConfig;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.entity.ZceXVO;
import org.fenlario.zcex.header.ZceXGlobalConfig;
import org.fenlario.zcex.header.ZceXGlobalProperty;

public class ZceXUpgradeHack implements Component {
    private static final CLogger logger = Utils.getLogger(ZceXUpgradeHack.class);

    @Override
    public boolean start() {
        if (ZceXGlobalProperty.UPGRADE_HACK_USERNAME_PASSWORD_MIGRATE) {
            logger.info("starting to migrate zceX.login.username and zceX.login.password to new resource config");
            migrateUsernamePassword();
        }
        // Startup reports success whether migration ran, was skipped or found nothing to do.
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    private void migrateUsernamePassword() {
        List<ZceXVO> zceXVOs = Q.New(ZceXVO.class).list();
        if (zceXVOs.isEmpty()) {
            logger.info("no ZCE-X exists in system, skip migrating");
            return;
        }

        String passwordBefore = CephGlobalConfig.SDS_ADMIN_PASSWORD.value(String.class);
        // Only null skips the migration; any non-null value, whatever its length, is copied to
        // every record.
        if (passwordBefore == null) {
            logger.info("password save in sds.admin.password global config is null, skip migrating");
            return;
        }


        // Masks the password for logging by keeping the first and last characters and starring the
        // middle; for example "abcdef" gives "a****f" and "abc" gives "a*c", while any value of
        // length 2 or less is logged as "**".
        String desensitizedPassword = passwordBefore.length() > 2
                ? passwordBefore.charAt(0) + StringUtils.repeat("*",
                passwordBefore.length() - 2) + passwordBefore.charAt(
                passwordBefore.length() - 1)
                : "**";
        logger.info("password needed to migrate saved in sds.admin.password global config is " + desensitizedPassword);

        ResourceConfigFacade resourceConfigFacade = Platform.getComponentLoader().getComponent(ResourceConfigFacade.class);
        // Each record gets the same default username and the same password, so running this again
        // just rewrites identical values.
        for (ZceXVO zceXVO : zceXVOs) {
            resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_USERNAME.getIdentity())
                    .updateValue(zceXVO.getUuid(), ZceXConstant.ZCE_X_DEFAULT_USER_NAME);
            resourceConfigFacade.getResourceConfig(ZceXGlobalConfig.ZCE_X_LOGIN_PASSWORD.getIdentity())
                    .updateValue(zceXVO.getUuid(), passwordBefore);
            logger.info(String.format("migrate zceX.login.username and zceX.login.password to new resource config for ZCE-X[uuid:%s]", zceXVO.getUuid()));
        }
    }
}
