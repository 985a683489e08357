/*
 * Implements MainContract.Modle and declares no members of its own.
 */
package xsj.com.tonghanghulian.ui.main;

public class MainModle  implements MainContract.Modle {
}
