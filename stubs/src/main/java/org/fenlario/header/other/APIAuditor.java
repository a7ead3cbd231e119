/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: names the resource an API call touched. */
package org.fenlario.header.other;

public interface APIAuditor {
    class Result {
        public final String resourceUuid;
        public final Class resourceType;

        public Result(String resourceUuid, Class resourceType) {
            this.resourceUuid = resourceUuid;
            this.resourceType = resourceType;
        }
    }
}
