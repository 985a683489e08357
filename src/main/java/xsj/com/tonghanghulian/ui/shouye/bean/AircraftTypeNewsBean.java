package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * The news of one aircraft type (10041): the same reply as the news list.
 */
public class AircraftTypeNewsBean extends SeeInformationListBean {
}
