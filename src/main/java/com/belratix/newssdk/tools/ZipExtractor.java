/*
 * Unpacks a zip archive into a folder, copying each file entry through one reused buffer.
 */
package com.belratix.newssdk.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    /**
     * Unzips every entry of the zip file into targetDir, making the folders it needs.
     */
    public static void unzip(String zipPath, String targetDir) throws IOException {
        // One 8 KB buffer serves every entry in turn.
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            // getNextEntry moves the stream to the start of the next entry's data, and null ends
            // the loop.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come without an entry for its own folder, so the parent folders
                // are made here too.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read gives -1 at the end of the current entry, which ends the copy. An
                    // existing file at that path is overwritten.
                    for (int read; (read = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
