// Stand-in for the configuration tool's generator API: the writer of one output file.
package dreisoft.tresos.generator.api.generator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class GeneratorWriter {

    private final Writer out;
    private StringBuffer redirect;

    public GeneratorWriter(File file) throws IOException {
        file.getParentFile().mkdirs();
        out = new FileWriter(file);
    }

    public GeneratorWriter append(CharSequence text) throws IOException {
        if (redirect != null) {
            redirect.append(text);
        } else {
            out.append(text);
        }
        return this;
    }

    /**
     * Text appended from now on goes to the buffer instead of the file.
     */
    public void startRedirect(StringBuffer buffer) {
        redirect = buffer;
    }

    /**
     * Ends the redirect; the buffered text goes to the file only when write is true.
     */
    public void stopRedirected(boolean write) throws IOException {
        StringBuffer buffer = redirect;
        redirect = null;
        if (write) {
            out.append(buffer);
        }
    }

    public void close() throws IOException {
        out.close();
    }
}
