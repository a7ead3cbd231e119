/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a plug-in that tells whether a license session is its own and lists its licenses for zsv. */
package org.fenlario.zsv.license;

import java.util.List;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.license.AdditionalLicenseInfo;
import org.fenlario.license.entity.AdditionSession;

public interface ZsvAdditionalLicenseChecker {
    boolean isMatched(AdditionSession addition);

    void getZsvAdditionalLicenses(AdditionSession addition, ReturnValueCompletion<List<AdditionalLicenseInfo>> completion);
}
