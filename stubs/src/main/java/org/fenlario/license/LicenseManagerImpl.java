/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the license manager; here only the context of a license update that plug-ins fill in. */
package org.fenlario.license;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.errorcode.ErrorCode;

public class LicenseManagerImpl {
    public static class UpdateLicenseContext {
        public byte[] licenseBytes;
        public List<UpdateLicenseContextItem> items = new ArrayList<>();
        public String directoryPath;
    }

    public static class UpdateLicenseContextItem {
        public String path;
        public String handleBy;
        public ErrorCode error;
    }
}
