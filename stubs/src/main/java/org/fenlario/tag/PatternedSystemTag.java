/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a system tag of the form `prefix::{token}` on one resource class; reads a token back from the stored tag text. */
package org.fenlario.tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.OperationFailureException;

public class PatternedSystemTag {
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");

    private final String pattern;
    private final Class resourceClass;
    private final List<String> tokenNames = new ArrayList<>();
    private final Pattern regex;

    public PatternedSystemTag(String pattern, Class resourceClass) {
        this.pattern = pattern;
        this.resourceClass = resourceClass;

        StringBuilder sb = new StringBuilder("^");
        Matcher m = TOKEN.matcher(pattern);
        int last = 0;
        while (m.find()) {
            sb.append(Pattern.quote(pattern.substring(last, m.start()))).append("(.*?)");
            tokenNames.add(m.group(1));
            last = m.end();
        }
        sb.append(Pattern.quote(pattern.substring(last))).append("$");
        this.regex = Pattern.compile(sb.toString(), Pattern.DOTALL);
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        for (SystemTagVO vo : findTags(resourceUuid)) {
            Matcher m = regex.matcher(vo.getTag());
            int index = tokenNames.indexOf(token);
            if (m.matches() && index >= 0) {
                return m.group(index + 1);
            }
        }
        return null;
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }

    String getResourceType() {
        return resourceClass.getSimpleName();
    }

    /** The resource's stored tags that have this pattern. */
    List<SystemTagVO> findTags(String resourceUuid) {
        List<SystemTagVO> vos = Q.New(SystemTagVO.class)
                .eq(SystemTagVO_.resourceUuid, resourceUuid)
                .eq(SystemTagVO_.resourceType, getResourceType())
                .list();
        List<SystemTagVO> ret = new ArrayList<>();
        for (SystemTagVO vo : vos) {
            if (vo.getTag() != null && regex.matcher(vo.getTag()).matches()) {
                ret.add(vo);
            }
        }
        return ret;
    }

    /** The pattern with every {token} replaced by its value. */
    String fill(Map<String, ?> tokens) {
        StringBuilder sb = new StringBuilder();
        Matcher m = TOKEN.matcher(pattern);
        int last = 0;
        while (m.find()) {
            Object value = tokens == null ? null : tokens.get(m.group(1));
            if (value == null) {
                throw new OperationFailureException(Platform.operr("missing token[%s] for system tag[%s]", m.group(1), pattern));
            }
            sb.append(pattern, last, m.start()).append(value);
            last = m.end();
        }
        sb.append(pattern.substring(last));
        return sb.toString();
    }
}
