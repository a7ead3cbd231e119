package org.fenlario.zcex;

import org.fenlario.zcex.header.ZceXGlobalProperty;

/**
 * 常量类
 */
public class ZceXConstant {
    /**
     * 服务项名称
     */
    public static final String SERVICE_ID = "ZceXPlugin";

    /**
     * XMS CLI 配置文件路径
     */
    public static final String XMS_CLI_CONFIG_PATH = "/etc/xms/xms.conf";

    /**
     * XMS 集群安装环境信息文件路径
     */
    public static final String XMS_INSTALL_ENV_PATH = "/etc/xms/install-env.json";

    /**
     * XMS 集群初始 token 文件路径
     */
    public static final String XMS_INITIAL_ADMIN_TOKEN_PATH = "/etc/xms/initial-admin-token";

    /**
     * XMS SDS 版本文件路径
     */
    public static final String XMS_SDS_VERSION_FILE_PATH = "/opt/sds/installer/VERSION";

    /**
     * XMS SDS 的 sds-formation 可执行文件路径
     */
    public static final String XMS_SDS_FORMATION_EXE_PATH = "/bin/sds-formation";

    /**
     * XMS CLI 可执行文件路径
     */
    public static final String XMS_CLI_EXE_PATH = "/usr/bin/xms-cli";

    /**
     * 默认 XMS 端口号
     */
    public static final int ZCE_X_DEFAULT_PORT = 8056;

    /**
     * 默认用户名
     */
    public static final String ZCE_X_DEFAULT_USER_NAME = "admin";

    /**
     * 默认密码
     */
    public static final String ZCE_X_DEFAULT_PASSWORD = "Admin@123";

    /**
     * token 默认名称前缀
     */
    public static final String ZCE_X_TOKEN_DEFAULT_NAME_PREFIX = "ZSphereAdminToken";

    /**
     * 存储告警名称
     */
    public static final String ALERT_NAME = "Storage Alarm";

    /**
     * 连接测试 url
     */
    public static final String ZCE_X_PING_URL = "/api/v1/cluster/time";

    /**
     * 获取集群信息 url
     */
    public static final String ZCE_X_GET_CLUSTER_URL = "/v1/cluster/";

    /**
     * 获取所有 license 的标题和状态 url
     */
    public static final String ZCE_X_GET_LICENSES_URL = "/v1/licenses/";

    /**
     * 获取所有 license 的信息 url
     */
    public static final String ZCE_X_GET_LICENSES_SUMMARY_URL = "/v1/licenses/summary";

    /**
     * 获取所有 hosts 信息 url
     */
    public static final String ZCE_X_GET_HOSTS_URL = "/v1/hosts/";

    /**
     * 获取所有 pools 信息 url
     */
    public static final String ZCE_X_GET_POOLS_URL = "/v1/pools/";

    /**
     * 获取集群版本信息 url
     */
    public static final String ZCE_X_GET_VERSION_URL = "/v1/version/";

    /**
     * 获取用户信息 url
     */
    public static final String ZCE_X_GET_USERS_URL = "/v1/users/";

    /**
     * 确认 ZCE-X 软件包文件
     */
    public static final String ZCE_X_PACKAGE_IDENTIFY_FILE = "sds-release";

    /**
     * ZCE_X 存储类型名称
     */
    public static final String ZCE_X_STORAGE_TYPE = "zce-x";

    /**
     * ZCE_X 打包文件中的 install 脚本
     */
    public static final String ZCE_X_INSTALL_SH = "install.sh";

    /**
     * ZCE_X 打包文件中的 cleanup 脚本
     */
    public static final String ZCE_X_CLEANUP_SH = "cleanup.sh";

    /**
     * ZCE_X cleanup 脚本所在的软件包工具目录
     */
    public static final String ZCE_X_TOOLS_PATH = "tools";

    /**
     * ZCE_X 若该目录存在则认为已安装
     */
    public static final String ZCE_X_EXIST_IDENTIFY = "/opt/sds";

    /**
     * ZCE_X 初始化安装日志文件名
     */
    public static final String ZCE_X_INSTALL_LOG_PATH = "installSoftwarePackage.log";

    /**
     * ZCE_X 反初始化日志文件名
     */
    public static final String ZCE_X_UNINSTALL_LOG_PATH = "uninstallSoftwarePackage.log";

    /**
     * ZCE_X 反初始化脚本执行默认用户名
     */
    public static final String ZCE_X_CLEANUP_SH_DEFAULT_USER_NAME = "root";

    /**
     * ZCE_X 反初始化脚本执行默认端口号
     */
    public static final int ZCE_X_CLEANUP_SH_DEFAULT_PORT = 22;

    /**
     * 生成 ansible hosts
     */
    public static String generateAnsibleHosts(String ip, String user, String password, int port) {
        return String.format(
                "[nodes]\n" +
                        "%s\n\n" +
                        "[nodes:vars]\n" +
                        "ansible_user=%s\n" +
                        "ansible_ssh_pass=%s\n" +
                        "ansible_ssh_port=%d",
                ip, user, password, port
        );
    }

    /**
     * Produces the same inventory text, filled with the cleanup-script defaults: user root, port
     * 22 and the password of the setting zceXCleanupShDefaultPassword. This is equal to calling
     * the four-argument form with those values.
     */
    public static String generateAnsibleHosts(String ip){
        return String.format(
                "[nodes]\n" +
                        "%s\n\n" +
                        "[nodes:vars]\n" +
                        "ansible_user=%s\n" +
                        "ansible_ssh_pass=%s\n" +
                        "ansible_ssh_port=%d",
                ip, ZCE_X_CLEANUP_SH_DEFAULT_USER_NAME, ZceXGlobalProperty.ZCE_X_CLEANUP_SH_DEFAULT_PASSWORD, ZCE_X_CLEANUP_SH_DEFAULT_PORT
        );
    }
    /**
     * Holds only constants and static helpers, so it is never instantiated.
     */
    private ZceXConstant() {
    }
}
