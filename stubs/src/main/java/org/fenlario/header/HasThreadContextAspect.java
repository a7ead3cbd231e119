/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the thread-context aspect run after constructors of callbacks; its after-advice does nothing here. */
package org.fenlario.header;

public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object constructed) {
    }
}
