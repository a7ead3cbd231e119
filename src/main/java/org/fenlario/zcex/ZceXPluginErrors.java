/*
 * Enumerates the plugin's error kinds, grouped by number into the 1xxx, 3xxx, 4xxx and 5xxx
 * ranges, each rendering through toString as a code string.
 */
package org.fenlario.zcex;

public enum ZceXPluginErrors {
    GENERIC_ERROR(1000),
    ZCE_X_CONNECT_ERROR(1001),
    ZCE_X_LOG_IN_ERROR(1002),
    ZCE_X_API_ERROR(1003),
    ZCE_X_TOKEN_ERROR(1004),
    ZCE_X_ALERT_PLATFORM_ERROR(1005),

    ZCE_X_MISSING_XMS_TOOLS(3001),
    ZCE_X_MISSING_XMS_CONFIG_FILE(3002),
    ZCE_X_XMS_CONFIG_ERROR(3003),

    ZCE_X_TOKEN_EXISTS(4001),
    ZCE_X_MISSING_TOKEN(4002),
    ZCE_X_MISSING_LICENSE(5001);

    private String code;

    ZceXPluginErrors(int ERROR_CODE) {
        // Example: ZCE_X_TOKEN_EXISTS(4001) stores "ZCE-X.4001", because %s prints the int in
        // decimal.
        code = String.format("ZCE-X.%s", ERROR_CODE);
    }

    @Override
    public String toString() {
        return code;
    }
}
