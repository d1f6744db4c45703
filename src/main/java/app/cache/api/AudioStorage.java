package app.cache.api;

import java.io.File;

/**
 * Files are addressed by name: writeFile stores bytes under a name, and getFile and deleteFile
 * take that same name.
 */
public interface AudioStorage {
	/**
	 * 删除文件
	 *
	 * @param filename
	 *            要删除的文件
	 */
	void deleteFile(String filename);

	/**
	 * 存储数据到文件
	 *
	 *
	 * @param filename
	 *            文件名称
	 * @param data
	 *            存储数据
	 */
	void writeFile(String filename, byte[] data);

	/**
	 * 获取文件
	 *
	 *
	 * @param filename
	 *            文件名称
	 *
	 * @return 返回文件
	 */
	File getFile(String filename);

	/**
	 * 修改缓冲大小
	 *
	 * @param bufSize
	 *            新缓冲大小
	 */
	void setBufferSize(int bufSize);



}
