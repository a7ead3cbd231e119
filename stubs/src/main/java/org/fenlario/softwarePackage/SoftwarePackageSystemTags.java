/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the system tag that keeps a software package's initial config (token initConfig). */
package org.fenlario.softwarePackage;

import org.fenlario.header.tag.TagDefinition;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;

@TagDefinition
public class SoftwarePackageSystemTags {
    public static PatternedSystemTag SOFTWARE_PACKAGE_INIT_CONFIG =
            new PatternedSystemTag("softwarePackageInitConfig::{initConfig}", SoftwarePackageVO.class);
}
