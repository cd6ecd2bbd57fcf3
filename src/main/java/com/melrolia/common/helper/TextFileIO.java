/*
 * Stores and loads one String through Java object serialization, not plain text, so
 * loadTextFromFile reads back what saveTextToFile wrote. Neither method throws I/O errors; they
 * print the stack trace, and loading then returns null.
 */
package com.melrolia.common.helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

@SuppressWarnings("SpellCheckingInspection")
public class TextFileIO {

    // Read
    public String loadTextFromFile(String path) {
        String text = null;
        // A null path or a missing file returns null without opening anything.
        if (path != null && new File(path).exists()) {
            InputStream file = null;
            InputStream buffer = null;
            ObjectInputStream input = null;
            try {
                file = new FileInputStream(path);
                buffer = new BufferedInputStream(file);
                // The constructor reads the serialization header at once, so a file not written by
                // saveTextToFile fails here.
                input = new ObjectInputStream(buffer);
                // Deserialize the text
                text = (String) input.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null)
                        input.close();
                    if (buffer != null)
                        buffer.close();
                    if (file != null)
                        file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    // Write
    public void saveTextToFile(String text, String path) {
        // A null, empty or whitespace-only path is ignored without any message.
        if (path != null && !(path.trim().equals(""))) {
            File file = new File(path);
            // The path needs a parent directory, since getParentFile returns null for a bare name
            // such as notes.txt.
            file.getParentFile().mkdirs();
            try {
                // A failure here is only logged; the FileOutputStream below still creates or
                // truncates the file.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            OutputStream f = null;
            OutputStream buffer = null;
            ObjectOutput output = null;
            try {
                f = new FileOutputStream(file);
                buffer = new BufferedOutputStream(f);
                output = new ObjectOutputStream(buffer);
                output.writeObject(text);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing flushes the buffered bytes, so the written object reaches the file
                    // only at this point.
                    if (output != null)
                        output.close();
                    if (buffer != null)
                        buffer.close();
                    if (f != null)
                        f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
