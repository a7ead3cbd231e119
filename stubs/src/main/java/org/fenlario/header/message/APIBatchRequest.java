/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: an API message that reports how many of its parts succeeded. */
package org.fenlario.header.message;

public interface APIBatchRequest {
    Result collectResult(APIMessage message, APIEvent rsp);

    class Result {
        private final int totalCount;
        private final int successCount;

        public Result(int totalCount, int successCount) {
            this.totalCount = totalCount;
            this.successCount = successCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getSuccessCount() {
            return successCount;
        }
    }
}
