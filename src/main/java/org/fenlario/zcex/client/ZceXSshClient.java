/*
 * Reads the ZCE-X version from a KVM host over SSH. It loads the host's address, port and
 * credentials from the database, runs cat on the version file, and takes the version from a line
 * that starts with "ceph ". Failures come back as error values instead of thrown exceptions.
 */
package org.fenlario.zcex.client;

import java.util.stream.Stream;

import javax.persistence.Tuple;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.kvm.KVMHostVO;
import org.fenlario.kvm.KVMHostVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.ssh.Ssh;
import org.fenlario.utils.ssh.SshResult;
import org.fenlario.zcex.ZceXConstant;
import org.fenlario.zcex.ZceXPluginErrors;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ZceXSshClient {
    private static final CLogger logger = Utils.getLogger(ZceXSshClient.class);

    public ErrorableValue<String> findVersionByHostUuid(String kvmHostUuid, long timeoutInMillis) {
        // The tuple's indices 0 to 3 follow the order of the select columns: address, port,
        // username, password.
        Tuple t = Q.New(KVMHostVO.class)
                .eq(ResourceVO_.uuid, kvmHostUuid)
                .select(HostAO_.managementIp, KVMHostVO_.port, KVMHostVO_.username, KVMHostVO_.password)
                .findTuple();
        Ssh ssh = new Ssh();
        // The SSH timeout is in whole seconds: integer division, then plus one, so 2500 ms gives 3
        // s and 500 ms gives 1 s, and it is never zero.
        ssh.setHostname(t.get(0, String.class))
                .setPort(t.get(1, Integer.class))
                .setUsername(t.get(2, String.class))
                .setPassword(t.get(3, String.class))
                .setTimeout((int) (timeoutInMillis / 1000) + 1);
        try {
            SshResult result = ssh
                    .command("cat " + ZceXConstant.XMS_SDS_VERSION_FILE_PATH)
                    .run();
            ssh.reset();

            // A nonzero exit status, such as a missing version file, becomes a missing-tools error
            // that carries stderr and the host uuid.
            if (result.getReturnCode() != 0) {
                ErrorCode err = Platform.err(ZceXPluginErrors.ZCE_X_MISSING_XMS_TOOLS,
                        "failed to get ZCE-X version")
                        .withOpaque("bash.error", result.getStderr())
                        .withOpaque("host.uuid", kvmHostUuid);
                return ErrorableValue.ofErrorCode(err);
            }

            String[] stdouts = result.getStdout().split("\n");

            // A line such as "ceph 1.2.3 (x)" yields "1.2.3"; when no line matches, the result is
            // a successful empty string.
            String version = Stream.of(stdouts)
                    .filter(l -> l.startsWith("ceph "))
                    .map(l -> l.split(" ")[1].trim())
                    .findAny().orElse("");
            return ErrorableValue.of(version);
        } catch (RuntimeException e) {
            return ErrorableValue.ofErrorCode(Platform.err(ZceXPluginErrors.ZCE_X_CONNECT_ERROR,
                    "failed to get ZCE-X version over ssh: %s", e.getMessage()).withOpaque("host.uuid", kvmHostUuid));
        } finally {
            ssh.close();
        }
    }
}
