/*
 * Static helpers for a Swing desktop program: splitting tab-separated strings, trimming file and
 * directory paths, placing windows on screen, showing confirm dialogs, dumping Hashtables to
 * standard output, scaling fonts and formatting timestamps. The tab in PS is the separator that
 * the token helpers and the dialog helpers split on. The icon support depends on call order: the
 * constructor fills kdIcon and thisClass, so createIcon throws a NullPointerException until at
 * least one KDUtil has been constructed. The font helpers share a scale factor and a default font
 * that are computed on first use and then cached in static fields.
 */
package kd;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class KDUtil {
    public final static String PS = "\t";
    public final static String VS = ",";
    public static String CR;
    public final static String SplitTerminal = PS + ".";
    public final static int PSLength = PS.length();
    public static ImageIcon kdIcon = null;
    
    private static float fontScale = 0;
    private static Font defaultFont = null;

    static {
        // CR is chosen by substring match on the OS name: a name containing "Win" gives "\r\n",
        // one containing "Mac" gives "\r", and any other name gives "\n".
        String osName = System.getProperty("os.name");
        System.out.println("OS Name=" + osName);
        if (osName.indexOf("Win") >= 0) {
            CR = "\r\n";
        } else if (osName.indexOf("Mac") >= 0) {
            CR = "\r";
        } else {
            CR = "\n";
        }
    }

    public KDUtil() {
        // The resource name is relative, so it resolves against the kd package; each new instance
        // overwrites both static fields.
        kdIcon = new ImageIcon(getClass().getResource("image/icon16.gif"));
        thisClass = getClass();
    }

    public static ImageIcon createIcon(String fileName) {
        return new ImageIcon(thisClass.getResource(fileName));
    }
    
    public static Class thisClass;
    
    // ex)"A\tB\tC" ===> {"A", "B\tC"}
    public static String[] getFirstToken (String target) {
        // pos > 0 means that a string starting with a tab returns null, the same as a string with
        // no tab; "A\tB\tC" gives pos 1 and {"A", "B\tC"}.
        int pos = target.indexOf(PS);
        if (pos > 0) {
            return new String[] {target.substring(0, pos), target.substring(pos+PSLength)};
        } else {
            return null;
        }
    }

    public static String getFirstTokenOnly (String target) {
        int pos = target.indexOf(PS);
        if (pos > 0) {
            return target.substring(0, target.indexOf(PS));
        } else {
            return null;
        }
    }

    public static String[] getFirstAndSecondToken (String target) {
        int pos = target.indexOf(PS);
        // There is no guard, so the input needs at least two tabs: "A\tB\tC" gives {"A", "B"},
        // while with fewer tabs an indexOf returns -1 and substring throws.
        return new String[] {target.substring(0, pos), target.substring(pos+PSLength, target.indexOf(PS, pos+PSLength))};
    }

    public static String getNextTokens (String target) {
        int pos = target.indexOf(PS);
        if (pos > 0) {
            // Returns "" when there is no tab or the tab is the first character, so callers can
            // loop until they get an empty rest.
            return target.substring(pos+PSLength);
        } else {
            return "";
        }
    }

    public static String trimRightChar (String text) {
        int len = text.length();
        // Only strings of two or more characters lose their last character: "ab" becomes "a", but
        // "a" comes back unchanged.
        if (len > 1) {
            return text.substring(0, len-1);
        } else {
            return text;
        }
    }

    public static void center(Window frame) {
        center(frame, 0.5f, 0.5f);
    }
    public static void center(Window frame, float hPosition, float vPosition) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Clamping the size to the screen keeps the computed origin from going negative for
        // oversized windows.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        // The position is a fraction of the free space: a 1920-wide screen and an 800-wide frame
        // at 0.5 give x = (1120 * 0.5) = 560.
        frame.setLocation((int)((screenSize.width-frameSize.width)*hPosition), (int)((screenSize.height-frameSize.height)*vPosition));
    }
    public static void maximumize(Window frame) {
        // A JFrame first gets a centered 80% size as its normal bounds before it is maximized;
        // other windows are sized to the usable desktop area instead.
        if(frame instanceof JFrame){
            Rectangle bounds = GraphicsEnvironment.
                getLocalGraphicsEnvironment().
                getMaximumWindowBounds();
            frame.setSize((int)(bounds.width*0.8), (int)(bounds.height*0.8));
            KDUtil.center(frame);
            ((JFrame)frame).setExtendedState(JFrame.MAXIMIZED_BOTH);
        }else{
            frame.setBounds(GraphicsEnvironment.
                        getLocalGraphicsEnvironment().
                        getMaximumWindowBounds());
        }
    }


    public static String extractFileName (String fileName) {
        String name = "";
        if (! fileName.equals("") ) {
            // Splitting on both the path-list and name separators keeps only the last token;
            // "/a/b/report.txt" gives "report", while ".profile" is kept whole because its dot is
            // at index 0.
            StringTokenizer tokenizer = new StringTokenizer(fileName, File.pathSeparator +
                                                            File.separator);
            while (tokenizer.hasMoreTokens()) {
                name = tokenizer.nextToken();
            }
            int pos = name.lastIndexOf('.');
            if (pos > 0) {
                name = name.substring(0, pos);
            }
        }
        return name;
    }

    public static String getCurrentDirectory() {
	String path = new File(".").getAbsolutePath();
	// The absolute path of "." ends in ".", so dropping one character leaves a trailing separator,
	// e.g. "/home/app/." becomes "/home/app/".
	path = path.substring(0,path.length()-1);
        System.out.println("currentDirPath=["+path+"]");
	return path;
	}

    public static String getCurrentDirectoryPath(String path) {
    	// Keeps everything up to and including the last '/': "/a/b/c.txt" gives "/a/b/", and a
    	// path with no '/' gives "".
    	return path.substring(0,path.lastIndexOf("/")+1);
    }

    public static String getParentDirectoryPath(String path) {
    	// "/a/b/c.txt" becomes "/a/b/", then "/a/b", then "/a/"; a path with no '/' makes the
    	// middle step call substring(0, -1) and throw.
    	path = getCurrentDirectoryPath(path);
    	path = path.substring(0,path.length()-1);
    	return path.substring(0,path.lastIndexOf("/")+1);
    }

    public static boolean isFileExist(String filename) {
        return new File(filename).exists();
    }

    public static void out(String info) {
        System.out.println(info);
    }

    /**
     * These copies of the JOptionPane constants are not final, so callers compare against whatever
     * value they currently hold.
     */
    public static int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
    public static int YES_OPTION = JOptionPane.YES_OPTION;
    public static int NO_OPTION = JOptionPane.NO_OPTION;
    public static int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
    public static int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;

    public static int showConfirmDialog(Component parent, String message, int option) {
        // Because an array is passed as the message, each tab-separated part shows as its own
        // line, and the title is left empty.
        String[] msgs = message.split(PS);
        return JOptionPane.showConfirmDialog(parent, msgs, "", option);
    }

    public static int showConfirmYesNo(Component parent, String message) {
        return showConfirmDialog(parent, message, YES_NO_OPTION);
    }
    public static int showConfirmOK(Component parent, String message) {
        // DEFAULT_OPTION shows only an OK button; the return value is the JOptionPane result code.
        return showConfirmDialog(parent, message, DEFAULT_OPTION);
    }

    public static void printHashElements (Hashtable hash, String title) {
        System.out.println("printHashElements ["+title+"]");
        for (Enumeration en = hash.elements(); en.hasMoreElements(); ) {
            System.out.println(en.nextElement());
        }
        System.out.println("-------------------");
    }

    public static void printHashKeys (Hashtable hash, String title) {
        System.out.println("printHashKeys ["+title+"]");
        for (Enumeration en = hash.keys(); en.hasMoreElements(); ) {
            System.out.println(en.nextElement());
        }
        System.out.println("-------------------");
    }
    
    // -------------------------------------------------------------------
    // font scailing
    // -------------------------------------------------------------------

    public static float getFontScale () {
        // Zero marks the scale as not yet computed; if measuring throws, it stays 0, measuring is
        // retried on the next call, and scaled sizes come out as 0 in the meantime.
        if (fontScale == 0) {
            try {
              float prefferedSize = 131f;
              Font font = new Font("Dialog", Font.PLAIN, 100);
              
              Label label = new Label();
              FontMetrics metrics = label.getFontMetrics(font);
              float fontLineHeight = metrics.getHeight() + metrics.getLeading();
              // The scale is 131 divided by the height plus leading of a 100-point Dialog font, so
              // a line height of 131 gives 1.0 and a line height of 116 gives about 1.13.
              fontScale = prefferedSize/fontLineHeight;
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            System.out.println("KDUtil.getFontScale() = " + fontScale);
          }
     return fontScale;
    }
    
    public static int getPrefferedFontSize (int size) {
        // Casting truncates the result: a scale of 1.13 times 16 gives 18.08, which becomes 18.
        return (int)(getFontScale() * size);
    }
    

    public static Font getDefaultFont () {
        if (defaultFont == null) {
            // Only this font's name is reused by the getFontFor methods, which each apply their
            // own style and scaled size.
            defaultFont = new Font("dialog", Font.PLAIN, 12);
            System.out.println("KDUtil.getDefaultFont() = " + defaultFont);
        }
        return defaultFont;
    }
    
    public static Font getFontForCaption () {
        return new Font(getDefaultFont().getFontName(), Font.BOLD, getPrefferedFontSize(16));
    }
    
    public static Font getFontForButton () {
        return new Font(getDefaultFont().getFontName(), Font.BOLD, getPrefferedFontSize(16));
    }
    
    public static Font getFontForItem () {
        return new Font(getDefaultFont().getFontName(), Font.PLAIN, getPrefferedFontSize(14));
    }
    
    public static Font getFontForMouseCursor () {
        return new Font(getDefaultFont().getFontName(), Font.BOLD, getPrefferedFontSize(10));
    }
    
    public static Font getFontForTNail () {
        return new Font(getDefaultFont().getFontName(), Font.BOLD, getPrefferedFontSize(12));
    }
    
    public static long getTime () {
        return (new Date()).getTime();
    }

    static SimpleDateFormat DFTime = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
    /**
     * DFFile has no separators, so its twelve-digit output can be used directly in file names,
     * while DFTime is meant for display.
     */
    static SimpleDateFormat DFFile = new SimpleDateFormat("yyMMddHHmmss");

    public static String getTimeString () {
        return DFTime.format(new java.util.Date());
    }
    
    public static String getTimeFileName () {
    return DFFile.format(new java.util.Date());
    }
}
