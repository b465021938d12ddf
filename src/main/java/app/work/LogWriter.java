package app.work;

import android.view.View;
import android.widget.TextView;

import app.util.LogUtil;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes report lines: to writer when one is open, else to the app log under the owner's tag.
 * Also serves as the header binding of a list row (root view, kind, title text).
 */
public final class LogWriter {
    public final Class owner;
    public Writer writer;

    public final View root;
    public final int kind;
    public final TextView text;

    public LogWriter(Class owner) {
        this.owner = owner;
        this.root = null;
        this.kind = 0;
        this.text = null;
    }

    public LogWriter(View root, int kind, TextView text) {
        this.owner = LogWriter.class;
        this.root = root;
        this.kind = kind;
        this.text = text;
    }

    public final void writeLine(String line) {
        if (writer == null) {
            LogUtil.logInfo(line, owner);
            return;
        }
        try {
            writer.write(line);
            writer.write("\n");
        } catch (IOException e) {
            LogUtil.logErrorMessage("Cannot write log line: " + e.getMessage(), owner);
        }
    }

    public final void newLine() {
        writeLine("");
    }
}
