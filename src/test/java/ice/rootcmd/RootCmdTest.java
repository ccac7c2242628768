/*
 * Runs shell commands as root and installs a package only when the file exists and begins like an
 * APK.
 */
package ice.rootcmd;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Runs through the machine's su; the pm stand-in in stubs/bin must be on the PATH.
@RunWith(RobolectricTestRunner.class)
public class RootCmdTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void runsCommandsThroughSu() {
        assertTrue(RootCmd.haveRoot());
        // Only standard output is returned, its lines joined with no separator, so id -u, a and b
        // give 0ab and the stderr text is dropped. The silent variant returns the exit status
        // instead.
        assertEquals("0ab", RootCmd.execRootCmd("id -u; echo a; echo b; echo err >&2"));
        assertEquals(3, RootCmd.execRootCmdSilent("(exit 3)"));
    }

    @Test
    public void installsOnlyAnApkThatIsThere() throws Exception {
        // The name holds a space and an apostrophe, so the path must survive shell quoting. The
        // four bytes are the zip signature, which the text file lacks.
        File apk = dir.newFile("it's app.apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        File notApk = dir.newFile("text.apk");
        Files.write(notApk.toPath(), "hello".getBytes());
        RootCmd cmd = new RootCmd();
        assertTrue(cmd.InstallApk(apk.getPath()));
        assertFalse(cmd.InstallApk(notApk.getPath()));
        assertFalse(cmd.InstallApk(new File(dir.getRoot(), "none.apk").getPath()));
    }
}
