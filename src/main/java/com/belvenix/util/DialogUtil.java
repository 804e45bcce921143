/*
 * createDir joins the storage root and the given path by plain string concatenation and adds no
 * separator. ensureDirectory creates the folder and any missing parents with mkdirs.
 */
package com.belvenix.util;

import java.io.File;

/**
 * 目录工具：createDir 的路径相对外部存储根目录，ensureDirectory 用完整路径。
 */
public class DialogUtil {

    public static File createDir(String relativePath) {
        return ensureDirectory(StoragePath.getRootPath() + relativePath);
    }

    /**
     * 目录不存在时创建（含上级目录）；创建失败也返回这个 File。
     */
    public static File ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
