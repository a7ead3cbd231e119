/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a part the host starts at boot and stops at shutdown. */
package org.fenlario.header;

public interface Component {
    boolean start();

    boolean stop();
}
