/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the base of a service; type() names its kind. */
package org.fenlario.header;

public abstract class AbstractService implements Service {
    public abstract String type();
}
