/*
 * Implements MainContract.Presenter, holding view and modle references beside the network and
 * database getVertical methods.
 */
package xsj.com.tonghanghulian.ui.main;

import java.util.Map;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.View view;
    private MainContract.Modle modle;
    @Override
    public void getVerticalFromNet(Map<String, String> param) {
    }

    @Override
    public void getVerticalFromDb() {
    }
}
