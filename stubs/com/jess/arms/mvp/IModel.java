// Stand-in for MVPArms IModel (library MVPArms).
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
