/*
 * Checks KDUtil's static helpers: tab-record splitting, window placement, path parsing, icon
 * loading, confirm dialogs, font scaling, debug printing and timestamps. Most tests call one
 * helper and compare its result with a value computed here from the same screen, font or clock.
 * The dialog test answers a modal dialog from a Swing Timer while the calling thread waits. The
 * printing test redirects System.out and restores it afterwards. The window, dialog and font tests
 * need a display.
 */
package kd;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.function.IntSupplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

public class KDUtilTest {

    @Test
    public void splitsTabSeparatedRecords() {
        // Only the first tab splits the record, so the rest keeps its own tabs.
        assertArrayEquals(new String[] {"A", "B\tC"}, KDUtil.getFirstToken("A\tB\tC"));
        assertEquals("A", KDUtil.getFirstTokenOnly("A\tB\tC"));
        assertArrayEquals(new String[] {"A", "B"}, KDUtil.getFirstAndSecondToken("A\tB\tC"));
        assertEquals("B\tC", KDUtil.getNextTokens("A\tB\tC"));
        // trimRightChar drops the last character.
        assertEquals("AB", KDUtil.trimRightChar("ABC"));
    }

    @Test
    public void recordsAtTheEdges() {
        // Both a leading tab (empty first token) and no tab at all give null tokens and an empty
        // remainder.
        for (String target : new String[] {"\tB", "A"}) {
            assertNull(KDUtil.getFirstToken(target));
            assertNull(KDUtil.getFirstTokenOnly(target));
            assertEquals("", KDUtil.getNextTokens(target));
        }
        assertEquals("A", KDUtil.trimRightChar("A"));
        // getFirstAndSecondToken needs at least two tabs, and with one tab it throws.
        assertThrows(StringIndexOutOfBoundsException.class, () -> KDUtil.getFirstAndSecondToken("A\tB"));
    }

    @Test
    public void centersAndMaximizesWindows() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        JFrame frame = new JFrame();
        frame.setSize(400, 300);
        KDUtil.center(frame);
        // Integer division of the free space, e.g. a 1920-wide screen gives (1920-400)/2 = 760.
        assertEquals((screen.width - 400) / 2, frame.getX());
        assertEquals((screen.height - 300) / 2, frame.getY());
        // The fractions place the frame within the free space, with 0.25 a quarter across and 1
        // flush with the bottom.
        KDUtil.center(frame, 0.25f, 1f);
        assertEquals((int) ((screen.width - 400) * 0.25f), frame.getX());
        assertEquals(screen.height - 300, frame.getY());
        // A frame larger than the screen is pinned to the top-left corner instead of a negative
        // position.
        frame.setSize(screen.width + 100, screen.height + 100);
        KDUtil.center(frame);
        assertEquals(0, frame.getX());
        assertEquals(0, frame.getY());

        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // On a JFrame, maximumize sizes it to 80% of the usable bounds and centres it
        // horizontally, while a plain Window gets the bounds exactly.
        KDUtil.maximumize(frame);
        assertEquals(new Dimension((int) (bounds.width * 0.8), (int) (bounds.height * 0.8)), frame.getSize());
        assertEquals((screen.width - frame.getWidth()) / 2, frame.getX());
        frame.dispose();
        Window window = new Window(null);
        KDUtil.maximumize(window);
        assertEquals(bounds, window.getBounds());
        window.dispose();
    }

    @Test
    public void takesFileNamesAndPathsApart() throws IOException {
        assertEquals("c", KDUtil.extractFileName("/a/b/c.txt"));
        assertEquals("/a/b/", KDUtil.getCurrentDirectoryPath("/a/b/c.txt"));
        assertEquals("/a/", KDUtil.getParentDirectoryPath("/a/b/c.txt"));
        assertEquals(System.getProperty("user.dir") + File.separator, KDUtil.getCurrentDirectory());
        // A temporary file gives a path known to exist, and deleteOnExit removes it after the run.
        File file = File.createTempFile("kdutil", ".txt");
        file.deleteOnExit();
        assertTrue(KDUtil.isFileExist(file.getPath()));
        assertFalse(KDUtil.isFileExist(file.getPath() + ".missing"));
    }

    @Test
    public void fileNamesAndPathsAtTheEdges() {
        // Only the last extension is removed, a name starting with a dot is kept whole, and empty
        // input gives empty output.
        assertEquals("archive.tar", KDUtil.extractFileName("archive.tar.gz"));
        assertEquals(".profile", KDUtil.extractFileName("/home/x/.profile"));
        assertEquals("", KDUtil.extractFileName(""));
        // With no separator the current directory is empty, and the parent lookup throws.
        assertEquals("", KDUtil.getCurrentDirectoryPath("c.txt"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> KDUtil.getParentDirectoryPath("c.txt"));
    }

    @Test
    public void loadsTheApplicationIcon() {
        new KDUtil();
        assertEquals(16, KDUtil.kdIcon.getIconWidth());
        assertEquals(16, KDUtil.kdIcon.getIconHeight());
        // COMPLETE means the image finished loading rather than being aborted or failing.
        assertEquals(MediaTracker.COMPLETE, KDUtil.createIcon("image/icon16.gif").getImageLoadStatus());
    }

    @Test
    public void confirmDialogsShowEachPartOnItsOwnLineAndReturnTheChoice() {
        assertEquals(JOptionPane.NO_OPTION, answer(JOptionPane.NO_OPTION, JOptionPane.YES_NO_OPTION,
                () -> KDUtil.showConfirmYesNo(null, "Line one\tLine two")));
        assertEquals(JOptionPane.OK_OPTION, answer(JOptionPane.OK_OPTION, JOptionPane.DEFAULT_OPTION,
                () -> KDUtil.showConfirmOK(null, "Line one\tLine two")));
        assertEquals(JOptionPane.CANCEL_OPTION, answer(JOptionPane.CANCEL_OPTION, JOptionPane.OK_CANCEL_OPTION,
                () -> KDUtil.showConfirmDialog(null, "Line one\tLine two", JOptionPane.OK_CANCEL_OPTION)));
    }

    /** Asks through call, answers the dialog it shows with value, and checks the dialog's lines and option type. */
    private static int answer(int value, int optionType, IntSupplier call) {
        // A one-element array lets the timer lambda store the pane it finds.
        JOptionPane[] shown = new JOptionPane[1];
        // The call blocks while the modal dialog is open, so the timer answers it. Every 50 ms it
        // looks for a showing JDialog, and setting the pane's value closes that dialog. The null
        // check makes only the first dialog found be answered.
        Timer timer = new Timer(50, e -> {
            for (Window window : Window.getWindows()) {
                if (shown[0] == null && window.isShowing() && window instanceof JDialog) {
                    shown[0] = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    shown[0].setValue(value);
                }
            }
        });
        timer.start();
        int result = call.getAsInt();
        timer.stop();
        // The tab-separated text reaches the pane as an array with one element per line.
        assertArrayEquals(new Object[] {"Line one", "Line two"}, (Object[]) shown[0].getMessage());
        assertEquals(optionType, shown[0].getOptionType());
        return result;
    }

    @Test
    public void fontsAreScaledFromTheDialogFontMetrics() {
        FontMetrics metrics = new Label().getFontMetrics(new Font("Dialog", Font.PLAIN, 100));
        // The scale is 131 divided by the height plus leading of a 100-point Dialog font, e.g.
        // 1.31 if that sum is 100.
        float scale = 131f / (metrics.getHeight() + metrics.getLeading());
        assertEquals(scale, KDUtil.getFontScale(), 0f);
        assertNotEquals(1f, KDUtil.getFontScale(), 0f);
        // Scaled sizes are truncated, e.g. a scale of 1.1 gives (int)15.4 = 15 for size 14.
        assertEquals((int) (scale * 14), KDUtil.getPrefferedFontSize(14));
        // The default font is a fixed plain 12-point dialog font and is not scaled.
        assertEquals(new Font("dialog", Font.PLAIN, 12), KDUtil.getDefaultFont());
        assertFont(Font.BOLD, (int) (scale * 16), KDUtil.getFontForCaption());
        assertFont(Font.BOLD, (int) (scale * 16), KDUtil.getFontForButton());
        assertFont(Font.PLAIN, (int) (scale * 14), KDUtil.getFontForItem());
        assertFont(Font.BOLD, (int) (scale * 10), KDUtil.getFontForMouseCursor());
        assertFont(Font.BOLD, (int) (scale * 12), KDUtil.getFontForTNail());
    }

    private static void assertFont(int style, int size, Font font) {
        assertEquals(KDUtil.getDefaultFont().getFontName(), font.getName());
        assertEquals(style, font.getStyle());
        assertEquals(size, font.getSize());
    }

    @Test
    public void printsDebugLines() {
        Hashtable<String, String> hash = new Hashtable<>();
        hash.put("key", "value");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Restoring the saved stream in finally keeps a failing call from leaving the output
        // redirected.
        PrintStream saved = System.out;
        System.setOut(new PrintStream(buffer, true));
        try {
            KDUtil.out("hello");
            KDUtil.printHashElements(hash, "title");
            KDUtil.printHashKeys(hash, "title");
        } finally {
            System.setOut(saved);
        }
        String n = System.lineSeparator();
        // Each dump prints a header with the title in brackets, one line per value or key, then a
        // dashed line.
        assertTrue(buffer.toString().endsWith("hello" + n + "printHashElements [title]" + n + "value" + n
                + "-------------------" + n + "printHashKeys [title]" + n + "key" + n + "-------------------" + n));
    }

    @Test
    public void makesTimeStamps() throws ParseException {
        // The start is rounded down to a whole second because both time strings drop milliseconds.
        long before = System.currentTimeMillis() / 1000 * 1000;
        long time = KDUtil.getTime();
        String text = KDUtil.getTimeString();
        String fileName = KDUtil.getTimeFileName();
        long after = System.currentTimeMillis();
        assertTrue(before <= time && time <= after);
        assertTrue(text, text.matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        long parsed = new SimpleDateFormat("yy/MM/dd HH:mm:ss").parse(text).getTime();
        assertTrue(before <= parsed && parsed <= after);
        // The file-name form is twelve digits, yyMMddHHmmss.
        assertTrue(fileName, fileName.matches("\\d{12}"));
        parsed = new SimpleDateFormat("yyMMddHHmmss").parse(fileName).getTime();
        assertTrue(before <= parsed && parsed <= after);
    }
}
