/*
 * Runs AppReleaseInfo.main with -t and captures its output by swapping System.out for an in-memory
 * buffer. System.out is restored in finally, so a failing run still leaves later tests printing to
 * the console. The test then checks four of the printed lines.
 */
package norvavel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import org.junit.jupiter.api.Test;

class AppReleaseInfoTest {

  @Test
  void textModePrintsThisPartsRelease() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      AppReleaseInfo.main(new String[] {"-t"});
    } finally {
      System.setOut(out);
    }
    String text = printed.toString();
    // Each expected line ends in \n, so it matches wherever properties are joined by \n, as
    // ReleaseInfoViewer joins them.
    assertTrue(text.contains("Project: NorvaVel\n"), text);
    assertTrue(text.contains("Version: TS-3.3.0-SNAPSHOT\n"), text);
    assertTrue(text.contains("Build number: 501\n"), text);
    // Built with Date.toString, so the expected text follows the JVM's default time zone, as the
    // printed date does.
    assertTrue(text.contains("Build date: " + new Date(1523564368006L) + "\n"), text);
  }
}
