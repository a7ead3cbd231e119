/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: makes HTTP calls whose bodies are read into a class. */
package org.fenlario.header.rest;

public interface RESTFacade {
    <T> RestHttp<T> http(Class<T> returnClass);
}
