/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the RESTFacade bean. */
package org.fenlario.header.rest;

public class RESTFacadeImpl implements RESTFacade {
    @Override
    public <T> RestHttp<T> http(Class<T> returnClass) {
        return new RestHttp<>(returnClass);
    }
}
