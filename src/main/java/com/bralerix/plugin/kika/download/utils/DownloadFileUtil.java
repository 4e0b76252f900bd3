/*
 * Small file helpers for checking whether a file exists, deleting it, creating folders or files,
 * and copying a file. copyFile calls checkAndDelFile and then checkAndCreatFolder, so the old
 * destination is removed and its parent folder exists before bytes are streamed. Most methods
 * catch and print failures instead of throwing; checkAndCreateFile is the exception and passes
 * IOException on to the caller.
 */
package com.bralerix.plugin.kika.download.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFileUtil {
    /**
     * Returns true only for a non-null path that names an existing regular file, so a directory at
     * that path gives false.
     */
    public static boolean isFileExist(String filePath) {
        boolean ret = false;
        if (null != filePath) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Any exception, including the NullPointerException that new File throws for a null path, is
     * printed and swallowed; whether delete succeeded is not reported.
     */
    public static void checkAndDelFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void checkAndCreatFolder(String folderPath) {
        File file = new File(folderPath);
        // Also calls mkdirs when the path exists but is a regular file; the boolean result of
        // mkdirs is not checked.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    public static void checkAndCreateFile(String filePath) throws IOException {
        File file = new File(filePath);
        checkAndCreateFile(file);
    }

    public static void checkAndCreateFile(File file) throws IOException {
        // The absolute form is used so that a bare name still has a parent: new
        // File("a.txt").getParent() is null, but its absolute file's parent is the working
        // directory.
        checkAndCreatFolder(file.getAbsoluteFile().getParent());
        // An existing file is left as it is; the result of createNewFile is ignored.
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /**
     * Returns true only if every byte was copied. A failure after the delete leaves the
     * destination missing or partly written.
     */
    public static boolean copyFile(String sourceFile, String destinatFile) {
        boolean ret = false;
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buf = new byte[1024];
            int count = 0;
            DownloadFileUtil.checkAndDelFile(destinatFile);

            File df = new File(destinatFile);
            checkAndCreatFolder(df.getAbsoluteFile().getParent());

            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(destinatFile);
            // read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it
            // does not return 0.
            while ((count = input.read(buf)) > 0) {
                output.write(buf, 0, count);
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed separately and close errors are swallowed, so a failed close
            // neither hides the other close nor changes ret.
            try {
                if (null != input) {
                    input.close();
                }
            } catch (Exception e) {
            }
            try {
                if (null != output) {
                    output.close();
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }
}
