/*
 * Defines a sensitive patterned system tag on ZceXVO resources that holds a token.
 */
package org.fenlario.zcex.header;

import org.fenlario.header.tag.TagDefinition;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SensitiveTag;
import org.fenlario.zcex.entity.ZceXVO;

@TagDefinition
public class ZceXSystemTags {
    /**
     * Placeholder name inside the tag pattern, which becomes zceXToken::{token}.
     */
    public static final String ZCE_X_TOKEN_TOKEN = "token";

    @SensitiveTag
    public static PatternedSystemTag ZCE_X_TOKEN = new PatternedSystemTag(String.format("zceXToken::{%s}", ZCE_X_TOKEN_TOKEN), ZceXVO.class);
}
