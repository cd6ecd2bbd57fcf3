/*
 * Reads a classpath resource, looked up relative to the given class, into one string.
 */
package com.melrolia.common.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileReader {
    /**
     * A missing resource throws NoSuchFileException. Otherwise each line is appended with "\n", so
     * "\r\n" endings become "\n" and non-empty text always ends in a newline. Bytes are decoded
     * with the platform default charset.
     */
    public String readResourceFile(Class _class, String path) throws NoSuchFileException, IOException {
        InputStream resourceStream = _class.getResourceAsStream(path);
        if (resourceStream == null) {
            throw new NoSuchFileException();
        }
        InputStreamReader inputStreamReader = new InputStreamReader(resourceStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        StringBuilder file = new StringBuilder();
        String line = bufferedReader.readLine();
        while (line != null) {
            file.append(line);
            file.append("\n");
            line = bufferedReader.readLine();
        }

        String result = file.toString();

        bufferedReader.close();

        return result;
    }
}
