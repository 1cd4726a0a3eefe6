// Stand-in for MVPArms IPresenter (library MVPArms).
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
