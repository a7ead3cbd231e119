/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an uploaded software package (its type, status text, where its file and unpacked copy are, and the management node holding them). */
package org.fenlario.softwarePackage.header;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.ResourceVO;

@Entity
@Table
public class SoftwarePackageVO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String type;
    @Column
    private String status;
    @Column(length = 1024)
    private String installPath;
    @Column(length = 1024)
    private String unzipInstallPath;
    @Column
    private String managementNodeUuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public String getUnzipInstallPath() {
        return unzipInstallPath;
    }

    public void setUnzipInstallPath(String unzipInstallPath) {
        this.unzipInstallPath = unzipInstallPath;
    }

    public String getManagementNodeUuid() {
        return managementNodeUuid;
    }

    public void setManagementNodeUuid(String managementNodeUuid) {
        this.managementNodeUuid = managementNodeUuid;
    }
}
