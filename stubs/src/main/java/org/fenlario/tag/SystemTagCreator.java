/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: fills a patterned system tag from tokens and stores it on a resource, replacing the old one when recreate is set. */
package org.fenlario.tag;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;

public class SystemTagCreator {
    public boolean recreate;
    public boolean inherent;

    private final PatternedSystemTag systemTag;
    private final String resourceUuid;
    private Map<String, ?> tokens;

    SystemTagCreator(PatternedSystemTag systemTag, String resourceUuid) {
        this.systemTag = systemTag;
        this.resourceUuid = resourceUuid;
    }

    public void setTagByTokens(Map<String, ?> tokens) {
        this.tokens = tokens;
    }

    public void create() {
        String tag = systemTag.fill(tokens);
        if (recreate) {
            for (SystemTagVO old : systemTag.findTags(resourceUuid)) {
                SQL.New(SystemTagVO.class).eq(SystemTagVO_.id, old.getId()).delete();
            }
        }

        SystemTagVO vo = new SystemTagVO();
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(systemTag.getResourceType());
        vo.setTag(tag);
        vo.setInherent(inherent);
        Platform.getComponentLoader().getComponent(DatabaseFacade.class).persist(vo);
    }
}
