/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an error with a code, a description, details, a cause and opaque data. */
package org.fenlario.header.errorcode;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorCode implements Serializable {
    private String code;
    private String description;
    private String details;
    private ErrorCode cause;
    private Map<String, Object> opaque;

    public ErrorCode() {
    }

    public ErrorCode(String code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public ErrorCode getCause() {
        return cause;
    }

    public Map<String, Object> getOpaque() {
        return opaque;
    }

    public ErrorCode withCause(ErrorCode cause) {
        this.cause = cause;
        return this;
    }

    public ErrorCode withOpaque(String key, Object value) {
        if (opaque == null) {
            opaque = new LinkedHashMap<>();
        }
        opaque.put(key, value);
        return this;
    }

    public ErrorCode withOpaque(Object value) {
        return withOpaque("opaque", value);
    }

    public ErrorCode withException(Throwable t) {
        return withException(t.toString());
    }

    public ErrorCode withException(String exception) {
        return withOpaque("exception", exception);
    }

    public boolean isError(Enum code) {
        return code.toString().equals(this.code);
    }

    @Override
    public String toString() {
        return String.format("ErrorCode[code: %s, description: %s, details: %s%s]", code, description, details,
                cause == null ? "" : ", cause: " + cause);
    }
}
