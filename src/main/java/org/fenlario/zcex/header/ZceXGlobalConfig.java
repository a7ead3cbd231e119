/*
 * Declares the ZCE-X login username and password as string settings with defaults, both in one
 * category and both bound to ZceXVO resources through the same set of annotations.
 */
package org.fenlario.zcex.header;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDef;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.config.GlobalConfigValidation;
import org.fenlario.resourceconfig.BindResourceConfig;
import org.fenlario.zcex.entity.ZceXVO;

@GlobalConfigDefinition
public class ZceXGlobalConfig {

    /**
     * Shared by both settings below; changing it moves both into a different category.
     */
    public static final String CATEGORY = "zceX";

    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "admin", type = String.class, description = "ZCE-X login username, for ZCE-X v5")
    @BindResourceConfig(ZceXVO.class)
    public static GlobalConfig ZCE_X_LOGIN_USERNAME = new GlobalConfig(CATEGORY, "zceX.login.username");

    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "Admin@123", type = String.class, description = "ZCE-X login password, for ZCE-X v5")
    @BindResourceConfig(ZceXVO.class)
    public static GlobalConfig ZCE_X_LOGIN_PASSWORD = new GlobalConfig(CATEGORY, "zceX.login.password");
}
