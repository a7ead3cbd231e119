/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: its software-package service.
 * Upload copies the package file under softwarePackage.dir (a system property, default
 * /tmp/fenlario-software-packages), asks every UploadSoftwarePackageExtensionPoint for the actual
 * type, saves the package with that type, and has the SoftwarePackageExtensionPoint of that type
 * install it: the package ends Installed or InstallFailed. Delete has it uninstalled, then cleaned,
 * then removes the package. */
package org.fenlario.host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.managementnode.ManagementNodeVO;
import org.fenlario.header.managementnode.ManagementNodeVO_;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.softwarePackage.SoftwarePackageStatus;
import org.fenlario.softwarePackage.header.APIDeleteSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageEvent;
import org.fenlario.softwarePackage.header.APIUploadSoftwarePackageMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageExtensionPoint;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.softwarePackage.header.UploadSoftwarePackageExtensionPoint;

public class SoftwarePackageService extends HostService {
    @Autowired
    private DatabaseFacade databaseFacade;
    @Autowired
    private ApplicationContext context;

    public SoftwarePackageService() {
        super("softwarePackage");
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIUploadSoftwarePackageMsg) {
            handle((APIUploadSoftwarePackageMsg) msg);
        } else if (msg instanceof APIDeleteSoftwarePackageMsg) {
            handle((APIDeleteSoftwarePackageMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private SoftwarePackageExtensionPoint extensionOf(String type) {
        for (SoftwarePackageExtensionPoint ext : context.getBeansOfType(SoftwarePackageExtensionPoint.class).values()) {
            if (ext.getSoftwarePackageType().equals(type)) {
                return ext;
            }
        }
        return null;
    }

    private void handle(APIUploadSoftwarePackageMsg msg) {
        APIUploadSoftwarePackageEvent event = new APIUploadSoftwarePackageEvent(msg.getId());
        SoftwarePackageVO vo = new SoftwarePackageVO();
        vo.setUuid(Platform.getUuid());
        Path dir = Paths.get(msg.getInstallPath() != null ? msg.getInstallPath()
                : System.getProperty("softwarePackage.dir", "/tmp/fenlario-software-packages"), vo.getUuid());
        Path source = Paths.get(msg.getUrl().replaceFirst("^file://", ""));
        try {
            Files.createDirectories(dir);
            Files.copy(source, dir.resolve(source.getFileName()));
        } catch (IOException e) {
            event.setError(Platform.operr("cannot copy software package %s: %s", source, e));
            bus.publish(event);
            return;
        }
        vo.setInstallPath(dir.resolve(source.getFileName()).toString());
        vo.setUnzipInstallPath(dir.resolve("unzip").toString());
        vo.setType(msg.getType());
        for (UploadSoftwarePackageExtensionPoint ext : context.getBeansOfType(UploadSoftwarePackageExtensionPoint.class).values()) {
            String type = ext.resolveAndPrepareActualType(msg.getType(), vo.getInstallPath(), vo.getUnzipInstallPath());
            if (type != null) {
                vo.setType(type);
                break;
            }
        }
        vo.setName(msg.getName());
        vo.setManagementNodeUuid(Q.New(ManagementNodeVO.class).eq(ManagementNodeVO_.hostName, HostBoot.managementNodeHostName())
                .select(ManagementNodeVO_.uuid).findValue());
        vo.setStatus(SoftwarePackageStatus.Installed.toString());
        databaseFacade.persist(vo);

        SoftwarePackageExtensionPoint ext = extensionOf(vo.getType());
        if (ext == null) {
            event.setInventory(vo);
            bus.publish(event);
            return;
        }
        ext.installSoftwarePackage(vo, null, null, new Completion(msg) {
            @Override
            public void success() {
                event.setInventory(vo);
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                vo.setStatus(SoftwarePackageStatus.InstallFailed.toString());
                event.setInventory(databaseFacade.update(vo));
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    private void handle(APIDeleteSoftwarePackageMsg msg) {
        APIEvent event = new APIEvent(msg.getId());
        SoftwarePackageVO vo = databaseFacade.findByUuid(msg.getUuid(), SoftwarePackageVO.class);
        SoftwarePackageExtensionPoint ext = extensionOf(vo.getType());
        Completion removed = new Completion(msg) {
            @Override
            public void success() {
                databaseFacade.removeByPrimaryKey(vo.getUuid(), SoftwarePackageVO.class);
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        };
        if (ext == null) {
            removed.success();
            return;
        }
        ext.uninstallSoftwarePackage(vo, new Completion(msg) {
            @Override
            public void success() {
                ext.cleanSoftwarePackage(vo, removed);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                removed.fail(errorCode);
            }
        });
    }
}
