/*
 * Opens a window with the kd library's icon, caption font and centred placement, prints the
 * results of its tab-record, file-name and time helpers, then asks a yes/no question. It exits
 * when the question is answered, whichever choice is made.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;

import kd.KDUtil;

/** Shows the kd library's calls as a desktop program makes them. */
public class KDUtilExample {
    public static void main(String[] args) {
        // Constructs KDUtil before reading kdIcon, the same order the icon test uses before it
        // checks the icon's size.
        new KDUtil();
        JFrame frame = new JFrame("KDUtil example");
        frame.setIconImage(KDUtil.kdIcon.getImage());
        JLabel label = new JLabel("Hello from KDUtil", JLabel.CENTER);
        label.setFont(KDUtil.getFontForCaption());
        frame.add(label);
        frame.setSize(320, 120);
        KDUtil.center(frame);
        frame.setVisible(true);

        // Per the splitting tests, getFirstToken gives {"Alice", "42\tTokyo"} here and
        // getNextTokens gives "42\tTokyo".
        String record = "Alice\t42\tTokyo";
        String[] first = KDUtil.getFirstToken(record);
        System.out.println("first token=" + first[0] + ", next tokens=" + KDUtil.getNextTokens(record));
        System.out.println("file name=" + KDUtil.extractFileName("/home/user/report.txt"));
        System.out.println("time=" + KDUtil.getTimeString());

        // The tab splits the message, so the dialog shows each part on its own line.
        int answer = KDUtil.showConfirmYesNo(frame, "Close the example?\tYes or No, either ends it.");
        System.out.println(answer == KDUtil.YES_OPTION ? "answer=yes" : "answer=no");
        System.exit(0);
    }
}
