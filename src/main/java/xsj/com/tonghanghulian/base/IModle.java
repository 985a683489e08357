/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package xsj.com.tonghanghulian.base;

public interface IModle {
}
