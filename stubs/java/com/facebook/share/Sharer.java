// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): a share's outcome.
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
