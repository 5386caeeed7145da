// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): a game request, as Fb builds it.
package com.facebook.share.model;

public class GameRequestContent {
    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    public static class Builder {
        private String to;
        private ActionType actionType;
        private String objectId;
        private String message;

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
