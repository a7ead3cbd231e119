package org.fenlario.zcex.header;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;

@GlobalPropertyDefinition
public class ZceXGlobalProperty {
    /**
     * Stays false unless the property upgradeZceXUsernamePasswordMigrate is set to true.
     */
    @GlobalProperty(name = "upgradeZceXUsernamePasswordMigrate", defaultValue = "false")
    public static boolean UPGRADE_HACK_USERNAME_PASSWORD_MIGRATE;

    /**
     * The cleanup script's default root password. Not set unless the property
     * zceXCleanupShDefaultPassword is given.
     */
    @GlobalProperty(name = "zceXCleanupShDefaultPassword")
    public static String ZCE_X_CLEANUP_SH_DEFAULT_PASSWORD;
}
