/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: one HTTP GET through Spring's RestTemplate, its JSON body read with Gson. An HTTP error
 * status gives an ErrorCode whose details hold the status, e.g. "401 UNAUTHORIZED"; any other
 * failure gives none, and the caller's error code builder decides. */
package org.fenlario.header.rest;

import java.util.function.BiFunction;

import com.google.gson.Gson;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;

public class RestHttp<T> {
    private final Class<T> returnClass;
    private String path;
    private long timeoutInMillis = 30000;
    private BiFunction<Throwable, String, ErrorCode> errorCodeBuilder = (e, res) -> {
        if (e instanceof HttpStatusCodeException) {
            HttpStatusCodeException he = (HttpStatusCodeException) e;
            return Platform.operr("%d %s: %s", he.getRawStatusCode(), he.getStatusCode().name(),
                    he.getResponseBodyAsString());
        }
        return null;
    };

    public RestHttp(Class<T> returnClass) {
        this.returnClass = returnClass;
    }

    public BiFunction getErrorCodeBuilder() {
        return errorCodeBuilder;
    }

    public void withErrorCodeBuilder(BiFunction<Throwable, String, ErrorCode> errorCodeBuilder) {
        this.errorCodeBuilder = errorCodeBuilder;
    }

    public RestHttp<T> withPath(String path) {
        this.path = path;
        return this;
    }

    public RestHttp<T> withTimeoutInMillis(long timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
        return this;
    }

    public RestHttp<T> withoutRetry() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public ErrorableValue<T> getWithErrorCode() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout((int) timeoutInMillis);
        factory.setReadTimeout((int) timeoutInMillis);
        String body;
        try {
            body = new RestTemplate(factory).getForObject(path, String.class);
        } catch (Exception e) {
            return ErrorableValue.ofErrorCode(errorCodeBuilder.apply(e, null));
        }
        if (returnClass == String.class) {
            return ErrorableValue.of((T) body);
        }
        try {
            return ErrorableValue.of(new Gson().fromJson(body, returnClass));
        } catch (Exception e) {
            return ErrorableValue.ofErrorCode(errorCodeBuilder.apply(e, body));
        }
    }
}
