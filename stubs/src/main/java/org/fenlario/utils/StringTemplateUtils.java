// Stand-in for the fenlario platform that loads the plug-in: fills a text template.
// Placeholder syntax: ${name}, where name is made of letters, digits, '_', '.' and '-'.
// Each placeholder whose name is a key of the map is replaced by String.valueOf(value), or by ""
// when the value is null; values are inserted verbatim (no JSON or shell escaping). A
// placeholder whose name is not a key is left untouched, so shell variables such as ${HOME} in a
// script template survive.
package org.fenlario.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTemplateUtils {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([A-Za-z0-9_.-]+)\\}");

    public static String createStringFromTemplate(String template, Map<?, ?> tokens) {
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String replacement = m.group();
            if (tokens.containsKey(name)) {
                Object value = tokens.get(name);
                replacement = value == null ? "" : String.valueOf(value);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
