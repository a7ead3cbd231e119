/*
 * Empty reply for the connection test, whose plain success or failure is carried by the APIReply
 * base.
 */
package org.fenlario.zcex.api;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

/**
 * No field mappings are given, so the base reply fields make up the response.
 */
@RestResponse()
public class APIZceXTestConnectionReply extends APIReply {
    public static APIZceXTestConnectionReply __example__() {
        return new APIZceXTestConnectionReply();
    }

    public static APIReply __example___2() {
        return __example__();
    }
}
