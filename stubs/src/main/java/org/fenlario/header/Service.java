/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a service on the bus, known by its id. */
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service extends Component {
    String getId();

    void handleMessage(Message msg);
}
