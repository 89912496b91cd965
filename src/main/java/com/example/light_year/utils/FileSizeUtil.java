/*
 * Measures a file, or a whole directory tree recursively, and formats the byte count as B, KB, MB
 * or GB in steps of 1024 with two decimals.
 */
package com.example.light_year.utils;

import java.io.File;
import java.util.Locale;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    /**
     * 文件或文件夹的大小，自动选择单位，例如 "1.23MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getSize(new File(filePath)));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            // A path that does not exist also ends here, and File.length() returns 0 for it.
            return file.length();
        }
        long size = 0;
        // listFiles() returns null when the directory cannot be read, and that directory then
        // counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes gives 1.50KB. Locale.US keeps the decimal separator a dot on
            // every device.
            return String.format(Locale.US, "%.2fKB", size / 1024d);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024d * 1024));
        } else {
            return String.format(Locale.US, "%.2fGB", size / (1024d * 1024 * 1024));
        }
    }
}
