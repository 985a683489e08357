/*
 * Plain holder for one image folder: its name, count and images.
 */
package xsj.com.tonghanghulian.utils.photouploadutils;

import java.util.List;

/**
 * 用来存放每个目录 (文件夹)
 *
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
