package app.netinfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public abstract class StreamUtils {
    public static BufferedReader openUtf8Reader(InputStream in) {
        // Always decodes as UTF-8, whatever the device default charset is.
        return new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
    }

    public static String readAll(BufferedReader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        // readLine drops line terminators, so lines are joined with no separator. For example
        // "a\nb" becomes "ab".
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            builder.append(line);
        }
        return builder.toString();
    }
}
