// Stand-in for Fragmentation (library me.yokeyword:fragmentation): only the global options builder that the app's
// start calls. No screen here uses Fragmentation's fragments, so the options have nothing to configure.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            return this;
        }

        public Fragmentation install() {
            return new Fragmentation();
        }
    }
}
