/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: checks and completes API messages before they reach their service. */
package org.fenlario.header.apimediator;

import org.fenlario.header.message.APIMessage;

public interface ApiMessageInterceptor {
    APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException;
}
