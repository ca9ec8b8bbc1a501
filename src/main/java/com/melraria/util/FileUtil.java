package com.melraria.util;

import com.melraria.core.MelraRiaProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files in the app's cache folder.
 */
public class FileUtil {

    private static final String WX_CODE_FILE = "wx_code.png";

    /**
     * Writes the WeChat QR-code image to the cache folder and returns the file.
     */
    public static File saveWxCode2File(byte[] imageData) throws IOException {
        File file = new File(MelraRiaProxy.getApplicationContext().getCacheDir(), WX_CODE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(imageData);
        }
        return file;
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }
}
