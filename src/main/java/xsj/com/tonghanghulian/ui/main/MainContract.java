/*
 * Groups the main screen's View, Modle and Presenter interfaces, each extending its base; the
 * presenter loads vertical data from network or database.
 */
package xsj.com.tonghanghulian.ui.main;

import java.util.Map;

import xsj.com.tonghanghulian.base.IModle;
import xsj.com.tonghanghulian.base.IPresenter;
import xsj.com.tonghanghulian.base.IView;

public class MainContract {
    public  interface View extends IView{
        void onVerticalFail(String msg);
    }
    public interface Modle extends IModle{

    }
    public interface  Presenter extends IPresenter{
     void    getVerticalFromNet(Map<String,String> param);
     void     getVerticalFromDb();
    }
}
