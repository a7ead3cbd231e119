/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a plug-in that adds its own licenses to the platform's license manager. */
package org.fenlario.license;

import java.util.List;

import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.license.entity.AdditionSession;

public interface AdditionalLicenseFactory {
    AdditionalLicenseType getAdditionalLicenseType();

    boolean isLicenseContentRequired();

    void getAdditionalLicenseInfos(AdditionSession addition, List<LicenseInfo> relatedLicenses,
                                   ReturnValueCompletion<List<AdditionalLicenseInfo>> completion);

    void updateAdditionalLicense(LicenseManagerImpl.UpdateLicenseContext context, AdditionSession addition,
                                 Completion completion);

    boolean supportThirdPartyLicense();
}
