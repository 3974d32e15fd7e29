package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's video options (stubs/, not the SDK): the stand-in's videos are plain panels, so the options are ignored. */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
