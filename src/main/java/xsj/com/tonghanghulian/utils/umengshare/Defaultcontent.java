package xsj.com.tonghanghulian.utils.umengshare;

/**
 * The links that the share board sends; each is followed by the id of what is shared.
 */
public class Defaultcontent {
    /**
     * The id is appended directly to these values, so each must keep its trailing "?id=".
     */
    public static String companyDetailsLink = "http://share.example/share/company_details?id=";
    public static String aircraftTypeDetailsLink = "http://share.example/share/aircraft_type_details?id=";
    public static String airportDetailsLink = "http://share.example/share/airport_details?id=";
}
