/* Stand-in for the paper that comes out of a terminal's printer; every printer stand-in prints on it. */
package standin;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * What the printers were asked to print, in order: text lines (String), QR codes ({@link Qr})
 * and images (Bitmap). A run reads it with {@link #printed()} or {@link #text()}. With
 * {@link #out} set, the printers report that they have no paper and print nothing.
 */
public class Paper {

    private static final List<Object> printed = new ArrayList<>();

    /** No paper in the printer. */
    public static volatile boolean out;

    public static class Qr {
        public final String content;

        public Qr(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "[QR " + content + "]";
        }
    }

    /** Adds text; each line of it is one printed line (a trailing newline adds none). */
    public static synchronized void text(String text) {
        if (text == null) text = "";
        String body = text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        for (String line : body.split("\n", -1)) printed.add(line);
    }

    public static synchronized void qr(String content) {
        printed.add(new Qr(content));
    }

    public static synchronized void image(Bitmap bitmap) {
        printed.add(bitmap);
    }

    public static synchronized List<Object> printed() {
        return new ArrayList<>(printed);
    }

    /** Everything printed, one line each; QR codes as "[QR content]", images as "[image]". */
    public static synchronized String text() {
        StringBuilder sb = new StringBuilder();
        for (Object o : printed) sb.append(o instanceof Bitmap ? "[image]" : o).append('\n');
        return sb.toString();
    }

    /** Tears off what was printed. */
    public static synchronized void clear() {
        printed.clear();
    }
}
