/* Stand-in for the share service's board entry handed to the board click callback. */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
