// Stand-in for the crash SDK's file helpers: read, write, append, copy and delete files.
package com.bytedance.crash.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    public static void writeFile(File file, String text, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }

    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static String readFile(String path, String lineSeparator) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append(lineSeparator);
                }
                text.append(line);
            }
        }
        return text.toString();
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean copyDir(File from, File to) {
        try {
            copyTree(from, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyTree(child, new File(to, child.getName()));
                }
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static boolean copyAppend(File from, File to) {
        try {
            if (from.exists()) {
                writeFile(to, readFile(from), true);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Files to pack into one archive entry of a report. */
    public static class ZipEntryFile {
        public final File[] files;
        public final boolean deleteAfter;

        public ZipEntryFile(File[] files, boolean deleteAfter) {
            this.files = files;
            this.deleteAfter = deleteAfter;
        }
    }
}
