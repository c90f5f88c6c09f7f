// Stand-in for the SDK's renamed logging library: an adapter's format settings (tag prefix).
package com.dalvonor.smartpos.sdk.b.b;

public class k {
    final String tag;

    private k(String tag) {
        this.tag = tag;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String tag = "SDK";

        /** Thread info on or off: the stand-in writes none. */
        public Builder a(boolean showThread) {
            return this;
        }

        /** Stack lines to show: the stand-in writes none. */
        public Builder a(int methodCount) {
            return this;
        }

        public Builder b(int methodOffset) {
            return this;
        }

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        public k a() {
            return new k(tag);
        }
    }
}
