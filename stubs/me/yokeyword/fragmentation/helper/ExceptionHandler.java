// Stand-in for Fragmentation's ExceptionHandler (library me.yokeyword:fragmentation).
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
