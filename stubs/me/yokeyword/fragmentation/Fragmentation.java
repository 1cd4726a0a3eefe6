// Stand-in for Fragmentation (library me.yokeyword:fragmentation): only the global options builder; install()
// makes the options the default.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    private static volatile Fragmentation sDefault;
    private final int mStackViewMode;
    private final boolean mDebug;
    private final ExceptionHandler mHandler;

    private Fragmentation(FragmentationBuilder b) {
        mStackViewMode = b.stackViewMode;
        mDebug = b.debug;
        mHandler = b.handler;
    }

    public static Fragmentation getDefault() {
        return sDefault;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public ExceptionHandler getHandler() {
        return mHandler;
    }

    public static class FragmentationBuilder {
        private int stackViewMode;
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            return sDefault = new Fragmentation(this);
        }
    }
}
